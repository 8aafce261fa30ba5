/*
 * Holds the translation keys and English fallback texts used by the mod's JEI GUI, as static
 * constants that each pair a key with a fallback in a KT record. Every key is built by of(), which
 * prepends the shared "gui.millenairejeimm." prefix to a dotted sub-path grouped by section:
 * ingredien., category., sec_title., label., value. and link. Callers turn a constant into
 * displayable text by calling asComponent with any format arguments, and Minecraft's language
 * lookup then uses the resource-pack entry for the key if one exists, or the fallback if not.
 * Constants whose names end in _S or _D have fallbacks with exactly one %s placeholder and are
 * meant to receive one argument; the fallbacks of all other constants contain no placeholder. The
 * String prefix constants are written out as literals rather than derived from Prefix, so editing
 * Prefix alone changes the keys built by of() but not those strings.
 */
package com.fendelin.millenairejeimm.jei;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * GUI 翻译键常量类。
 * <p>
 * 集中管理渲染器/UI 中使用的 Minecraft 翻译键及其备用文本。
 * <p>
 * 每个键值常量使用 {@link KT} 记录类封装翻译键与备用文本，支持通过
 * {@link KT#asComponent(Object...)} 直接构建 {@link MutableComponent}。
 */
public final class MillenaireJeimmKeys {
    /**
     * GUI 翻译键前缀。
     */
    public static final String Prefix = "gui.millenairejeimm.";

    /**
     * 成分翻译键前缀。
     */
    public static final String PrefixIngredien = "gui.millenairejeimm.ingredien.";

    /**
     * Private and empty so the class cannot be instantiated; every member is static and is reached
     * through the class name, for example MillenaireJeimmKeys.CultureCategory.asComponent().
     */
    private MillenaireJeimmKeys() {
    }

    /**
     * 基于 GUI 翻译键前缀构建翻译键，用于保持各渲染器中翻译键命名一致性。
     *
     * @param path 翻译键相对路径（如 "culture"）
     * @return 完整翻译键（如 "gui.millenairejeimm.culture"）
     */
    public static String of(String path) {
        // Plain string concatenation with no separator added, so the path must not begin with a
        // dot: of("category.culture") gives "gui.millenairejeimm.category.culture", while of(".x")
        // would give a doubled dot. A null path is concatenated as the text "null" by Java, giving
        // "gui.millenairejeimm.null". Prefix is a compile-time constant, so its value is already
        // available when the KT fields further down are initialised, whatever order the
        // declarations appear in.
        return Prefix + path;
    }

    static MutableComponent tf(String key, @Nullable String fallback) {
        // The call creates a new MutableComponent holding the key and fallback, and the text is
        // looked up when the component is rendered, not here. So a component built before the
        // player changes language still shows the new language's entry, and each caller gets its
        // own instance that it can style or append to without affecting anyone else.
        return Component.translatableWithFallback(key, fallback);
    }

    /**
     * GUI 组件构建工厂，封装翻译键与备用文本。
     * <p>
     * 支持通过 {@link #asComponent(Object...)} 构建带参或无参的 {@link MutableComponent}。
     *
     * @param key      翻译键（如 "gui.millenairejeimm.category.culture"）
     * @param fallback 备用文本（如 "Culture Info"），当翻译键找不到时显示此文本
     */
    public record KT(String key, String fallback) {
        /**
         * Compact canonical constructor: it runs before the record fields are assigned, so
         * reassigning the parameters below changes the values that are actually stored. Every KT,
         * including the static constants, passes through this check.
         */
        public KT {
            // A null key is stored as an empty string, so key() never returns null, and equals and
            // hashCode, which records derive from both components, behave the same for every
            // instance.
            if (key == null) key = "";
            // A null fallback is normalised the same way, so fallback() is never null either; two
            // KTs built with the same key, one with a null fallback and one with an empty
            // fallback, are therefore equal records.
            if (fallback == null) fallback = "";
        }

        /**
         * 构建 {@link MutableComponent}，当翻译键找不到时自动使用备用文本。
         *
         * @param args 翻译参数（无参数传空）
         * @return 构建的文本组件
         */
        public MutableComponent asComponent(Object... args) {
            // The arguments are substituted into the %s placeholders of whichever text is chosen,
            // the translated entry or the fallback. For example, CropCountValue_D.asComponent(5)
            // with no language entry for "gui.millenairejeimm.value.crop_count" renders as "5
            // types", and VariantCostBoxWithCount_S.asComponent(3) renders as "Variant Costs (3
            // variants)". Calling it with no arguments passes an empty array, which suits the
            // constants whose fallbacks have no placeholder. Each call returns a new component, so
            // the shared constant is never changed by styling the result.
            return Component.translatableWithFallback(key, fallback, args);
        }
    }

    // ==================== 成分提示翻译键 ====================
    /**
     * 无文化信息时显示的默认文本。
     */
    public static final KT UnknownCultureIng = new KT(MillenaireJeimmKeys.of("ingredien.unknown_culture"), "Unknown Culture");

    /**
     * 文化信息格式化模板。
     */
    public static final KT CultureIngR_S = new KT(MillenaireJeimmKeys.of("ingredien.culture"), "%s");

    /**
     * 无村庄信息时显示的默认文本。
     */
    public static final KT UnknownVillageIng = new KT(MillenaireJeimmKeys.of("ingredien.unknown_village"), "Unknown Village");

    /**
     * 村庄信息格式化模板。
     */
    public static final KT VillageIngR_S = new KT(MillenaireJeimmKeys.of("ingredien.village"), "%s");

    /**
     * 无建筑信息时显示的默认文本。
     */
    public static final KT UnknownBuildingIng = new KT(MillenaireJeimmKeys.of("ingredien.unknown_building"), "Unknown Building");

    /**
     * 建筑信息格式化模板。
     */
    public static final KT BuildingIngR_S = new KT(MillenaireJeimmKeys.of("ingredien.building"), "%s");

    /**
     * 无村民信息时显示的默认文本。
     */
    public static final KT UnknownVillagerIng = new KT(MillenaireJeimmKeys.of("ingredien.unknown_villager"), "Unknown Villager");

    /**
     * 村民信息格式化模板。
     */
    public static final KT VillagerIngR_S = new KT(MillenaireJeimmKeys.of("ingredien.villager"), "%s");

    // ==================== 类别标题翻译键 ====================
    /**
     * 类别标题翻译键前缀。
     */
    public static final String PrefixCategory = "gui.millenairejeimm.category.";

    /**
     * 文化类别标题。
     */
    public static final KT CultureCategory = new KT(MillenaireJeimmKeys.of("category.culture"), "Culture Info");

    /**
     * 文化村庄列表类别标题。
     */
    public static final KT CultureVillagesCategory = new KT(MillenaireJeimmKeys.of("category.culture_villages"), "Culture's Villages");

    /**
     * 村庄信息类别标题。
     */
    public static final KT VillageCategory = new KT(MillenaireJeimmKeys.of("category.village"), "Village Info");

    /**
     * 村庄建筑列表类别标题。
     */
    public static final KT VillageBuildingsCategory = new KT(MillenaireJeimmKeys.of("category.village_buildings"), "Village's Buildings");

    /**
     * 村庄村民列表类别标题。
     */
    public static final KT VillageVillagersCategory = new KT(MillenaireJeimmKeys.of("category.village_villagers"), "Village's Villagers");

    /**
     * 建筑信息类别标题。
     */
    public static final KT BuildingCategory = new KT(MillenaireJeimmKeys.of("category.building"), "Building Info");

    /**
     * 建筑建造成本类别标题。
     */
    public static final KT BuildingCostCategory = new KT(MillenaireJeimmKeys.of("category.building_cost"), "Building Construction Costs");

    /**
     * 建筑所属村庄信息类别标题。
     */
    public static final KT BuildingVillageCategory = new KT(MillenaireJeimmKeys.of("category.building_village"), "Building Belongs To Village");

    /**
     * 建筑所属村民信息类别标题。
     */
    public static final KT BuildingVillagerCategory = new KT(MillenaireJeimmKeys.of("category.building_villager"), "Building Inhabited Villagers");

    /**
     * 村民信息类别标题。
     */
    public static final KT VillagerCategory = new KT(MillenaireJeimmKeys.of("category.villager"), "Villager Info");

    /**
     * 村民所属建筑信息类别标题。
     */
    public static final KT VillagerBuildingCategory = new KT(MillenaireJeimmKeys.of("category.villager_building"), "Villager Residing Building");

    /**
     * 村民所属村庄信息类别标题。
     */
    public static final KT VillagerVillageCategory = new KT(MillenaireJeimmKeys.of("category.villager_village"), "Villager Belongs To Village");

    /**
     * 村民带回家物品类别标题。
     */
    public static final KT VillagerBringBackHomeCategory = new KT(MillenaireJeimmKeys.of("category.villager_bring_back_home"), "Villager Bring Back Home");

    /**
     * 村民收集物品类别标题。
     */
    public static final KT VillagerCollectCategory = new KT(MillenaireJeimmKeys.of("category.villager_collect"), "Villager Collect Items");

    /**
     * 村民所需物品类别标题。
     */
    public static final KT VillagerRequiredCategory = new KT(MillenaireJeimmKeys.of("category.villager_required"), "Villager Required Items");

    /**
     * 外国商人货物类别标题。
     */
    public static final KT VillagerMerchantStockCategory = new KT(MillenaireJeimmKeys.of("category.villager_merchant_stock"), "Foreign Merchant Stock");

    // ==================== 次级标题翻译模板 ====================
    /**
     * 次级标题翻译键前缀。
     */
    public static final String PrefixSecTitle = "gui.millenairejeimm.sec_title.";

    /**
     * 文化村庄 Box 次级标题。
     */
    public static final KT CultureVillagesCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.culture_villages"), "Belong %s");

    /**
     * 村庄建筑 Box 次级标题。
     */
    public static final KT VillageBuildingsCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.village_buildings"), "Belong %s");

    /**
     * 村庄村民 Box 次级标题。
     */
    public static final KT VillageVillagersCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.village_villagers"), "Belong %s");

    /**
     * 建筑建造成本 Box 次级标题。
     */
    public static final KT AbstractBuildingCostCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.building_cost"), "Belong %s");

    /**
     * 建筑所属村庄 Box 次级标题。
     */
    public static final KT BuildingVillageCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.building_village"), "Belong %s");

    /**
     * 建筑所属村民 Box 次级标题。
     */
    public static final KT BuildingVillagerCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.building_villager"), "Belong %s");

    /**
     * 在多变量配方模式下，用于合计变量格名称。
     */
    public static final KT VariantCostSummarySuffix_S = new KT(MillenaireJeimmKeys.of("sec_title.variant_cost_summary"), "%s_All (Total)");

    /**
     * 村民所属建筑 Box 次级标题。
     */
    public static final KT VillagerBuildingCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.villager_building"), "Belong %s");

    /**
     * 村民所属村庄 Box 次级标题。
     */
    public static final KT VillagerVillageCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.villager_village"), "Belong %s");

    /**
     * 村民带回家物品 Box 次级标题。
     */
    public static final KT VillagerBringBackHomeCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.villager_bring_back_home"), "Belong %s");

    /**
     * 村民收集物品 Box 次级标题。
     */
    public static final KT VillagerCollectCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.villager_collect"), "Belong %s");

    /**
     * 村民所需物品 Box 次级标题。
     */
    public static final KT VillagerRequiredCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.villager_required"), "Belong %s");

    /**
     * 外国商人货物 Box 次级标题。
     */
    public static final KT VillagerMerchantStockCategoryTitle_S = new KT(MillenaireJeimmKeys.of("sec_title.villager_merchant_stock"), "Belong %s");


    // ==================== 标签翻译键 ====================
    /**
     * 标签翻译键前缀。
     */
    public static final String PrefixLabel = "gui.millenairejeimm.label.";

    /**
     * 数值翻译键前缀。
     */
    public static final String PrefixValue = "gui.millenairejeimm.value.";

    /**
     * 链接翻译键前缀。
     */
    public static final String PrefixLink = "gui.millenairejeimm.link.";

    /**
     * 文化母语标签。
     */
    public static final KT NativeLanguageLabel = new KT(MillenaireJeimmKeys.of("label.native_language"), "Native Language: ");

    /**
     * 文化已知作物标签。
     */
    public static final KT KnownCropsLabel = new KT(MillenaireJeimmKeys.of("label.known_crops"), "Known Crops: ");

    /**
     * 文化狩猎掉落物标签。
     */
    public static final KT HuntingDropsLabel = new KT(MillenaireJeimmKeys.of("label.hunting_drops"), "Hunting Drops: ");

    /**
     * 文化地图图标标签。
     */
    public static final KT MapIconLabel = new KT(MillenaireJeimmKeys.of("label.map_icon"), "Map Icon: ");

    /**
     * 文化旗帜标签。
     */
    public static final KT CultureBannerLabel = new KT(MillenaireJeimmKeys.of("label.culture_banner"), "Culture Banner: ");

    /**
     * 文化面板纹理标签。
     */
    public static final KT PanelTextureLabel = new KT(MillenaireJeimmKeys.of("label.panel_texture"), "Panel Texture: ");

    /**
     * 未设置字段值。
     */
    public static final KT UnsetValue = new KT(MillenaireJeimmKeys.of("value.unset"), "Unset");

    /**
     * 已配置状态值。
     */
    public static final KT ConfiguredValue = new KT(MillenaireJeimmKeys.of("value.configured"), "Configured");

    /**
     * 未配置状态值。
     */
    public static final KT UnconfiguredValue = new KT(MillenaireJeimmKeys.of("value.unconfigured"), "Unconfigured");

    /**
     * NBT 存在标记。
     */
    public static final KT HasNbtValue = new KT(MillenaireJeimmKeys.of("value.has_nbt"), "Has NBT");

    /**
     * NBT 不存在标记。
     */
    public static final KT NoNbtValue = new KT(MillenaireJeimmKeys.of("value.no_nbt"), "No NBT");

    /**
     * 默认状态值。
     */
    public static final KT DefaultValue = new KT(MillenaireJeimmKeys.of("value.default"), "Default");

    /**
     * 作物种类计数格式。
     */
    public static final KT CropCountValue_D = new KT(MillenaireJeimmKeys.of("value.crop_count"), "%s types");

    /**
     * 掉落物种类计数格式。
     */
    public static final KT DropCountValue_D = new KT(MillenaireJeimmKeys.of("value.drop_count"), "%s types");

    /**
     * 村庄箱子链接标签。
     */
    public static final KT VillageBoxLink = new KT(MillenaireJeimmKeys.of("link.village_box"), "Village");

    // ==================== 货物交易与建筑翻译键 ====================

    /**
     * 价格标签。
     */
    public static final KT PriceLabel = new KT(MillenaireJeimmKeys.of("label.price"), "Price: ");

    /**
     * 声望标签。
     */
    public static final KT ReputationLabel = new KT(MillenaireJeimmKeys.of("label.reputation"), "Reputation: ");

    /**
     * 最大数量标签。
     */
    public static final KT MaxCountLabel = new KT(MillenaireJeimmKeys.of("label.max_count"), "Max Count: ");

    /**
     * 入驻优先级标签。
     */
    public static final KT MoveInPriorityLabel = new KT(MillenaireJeimmKeys.of("label.move_in_priority"), "Move-in Priority: ");

    /**
     * 文化归属标签。
     */
    public static final KT CultureLabel = new KT(MillenaireJeimmKeys.of("label.culture"), "Culture: ");

    /**
     * 建筑标记标签。
     */
    public static final KT FlagsLabel = new KT(MillenaireJeimmKeys.of("label.flags"), "Flags: ");

    /**
     * 数字格式化模板值: "%s"。
     */
    public static final KT MaxCountValue_D = new KT(MillenaireJeimmKeys.of("value.max_count"), "%s");

    /**
     * 通用文化归属值: "Common"。
     */
    public static final KT CommonCultureValue = new KT(MillenaireJeimmKeys.of("value.common_culture"), "Common");

    /**
     * 镇中心标记值: "Town Hall"。
     */
    public static final KT TownHallFlag = new KT(MillenaireJeimmKeys.of("value.town_hall"), "Town Hall");

    /**
     * 住宅建筑标记值: "Residential"。
     */
    public static final KT ResidentialFlag = new KT(MillenaireJeimmKeys.of("value.residential"), "Residential");

    /**
     * 子建筑标记值: "Sub-Building"。
     */
    public static final KT SubBuildingFlag = new KT(MillenaireJeimmKeys.of("value.sub_building"), "Sub-Building");

    /**
     * 城墙建筑标记值: "Wall Segment"。
     */
    public static final KT WallSegmentFlag = new KT(MillenaireJeimmKeys.of("value.wall_segment"), "Wall Segment");

    /**
     * 无标记值: "None"。
     */
    public static final KT NoneFlag = new KT(MillenaireJeimmKeys.of("value.none"), "None");

    // ==================== 建筑村庄查看页面翻译键 ====================

    /**
     * 所有村庄链接标签。
     */
    public static final KT VillagesBoxLink = new KT(MillenaireJeimmKeys.of("link.villages_box"), "Villages");

    /**
     * 所有村民链接标签。
     */
    public static final KT VillagersBoxLink = new KT(MillenaireJeimmKeys.of("link.villagers_box"), "Villagers");

    /**
     * 多变量单模式变量格名称: "Variant %s Cost"。
     */
    public static final KT VariantCostBoxLink_S = new KT(MillenaireJeimmKeys.of("link.variant_cost"), "Variant %s Cost");

    /**
     * 多变量汇总变量格标题: "Variant Costs (%s variants)"。
     */
    public static final KT VariantCostBoxWithCount_S = new KT(MillenaireJeimmKeys.of("link.variant_cost_with_count"), "Variant Costs (%s variants)");

    // ==================== 村庄信息页面翻译键 ====================

    /**
     * 村庄类型标签。
     */
    public static final KT TypeLabel = new KT(MillenaireJeimmKeys.of("label.type"), "Type: ");

    /**
     * 半径标签。
     */
    public static final KT RadiusLabel = new KT(MillenaireJeimmKeys.of("label.radius"), "Radius: ");

    /**
     * 最大建造次数标签。
     */
    public static final KT MaxConstructionsLabel = new KT(MillenaireJeimmKeys.of("label.max_constructions"), "Max Constructions: ");

    /**
     * 权重标签。
     */
    public static final KT WeightLabel = new KT(MillenaireJeimmKeys.of("label.weight"), "Weight: ");

    /**
     * 最小生成距离标签。
     */
    public static final KT MinDistanceSpawnLabel = new KT(MillenaireJeimmKeys.of("label.min_distance_spawn"), "Min Spawn Distance: ");

    /**
     * 防御标签。
     */
    public static final KT DefenseLabel = new KT(MillenaireJeimmKeys.of("label.defense"), "Defense: ");

    /**
     * 控制方式标签。
     */
    public static final KT ControlLabel = new KT(MillenaireJeimmKeys.of("label.control"), "Control: ");

    /**
     * 无文化信息时的默认值。
     */
    public static final KT UnknownCultureValue = new KT(MillenaireJeimmKeys.of("value.unknown_culture"), "Unknown Culture");

    /**
     * 奇观值: "Marvel"。
     */
    public static final KT MarvelValue = new KT(MillenaireJeimmKeys.of("value.marvel"), "Marvel");

    /**
     * 小村落值: "Hamlet"。
     */
    public static final KT HamletValue = new KT(MillenaireJeimmKeys.of("value.hamlet"), "Hamlet");

    /**
     * 孤立建筑值: "Lone Building"。
     */
    public static final KT LoneBuildingValue = new KT(MillenaireJeimmKeys.of("value.lone_building"), "Lone Building");

    /**
     * 普通村庄值: "Normal Village"。
     */
    public static final KT NormalVillageValue = new KT(MillenaireJeimmKeys.of("value.normal_village"), "Normal Village");

    /**
     * 内城墙标记: "[Inner Wall] "。
     */
    public static final KT InnerWallValue = new KT(MillenaireJeimmKeys.of("value.inner_wall"), "[Inner Wall] ");

    /**
     * 外城墙标记: "[Outer Wall] "。
     */
    public static final KT OuterWallValue = new KT(MillenaireJeimmKeys.of("value.outer_wall"), "[Outer Wall] ");

    /**
     * 袭击标记: "[Raid] "。
     */
    public static final KT RaidValue = new KT(MillenaireJeimmKeys.of("value.raid"), "[Raid] ");

    /**
     * 无防御值: "No Defense"。
     */
    public static final KT NoDefenseValue = new KT(MillenaireJeimmKeys.of("value.no_defense"), "No Defense");

    /**
     * 玩家控制值: "Player Controlled"。
     */
    public static final KT PlayerControlledValue = new KT(MillenaireJeimmKeys.of("value.player_controlled"), "Player Controlled");

    /**
     * 自动发展值: "Auto Development"。
     */
    public static final KT AutoControlledValue = new KT(MillenaireJeimmKeys.of("value.auto_controlled"), "Auto Development");

    /**
     * 米单位格式化值: "%sm"。
     */
    public static final KT MeterValue_D = new KT(MillenaireJeimmKeys.of("value.meter_d"), "%sm");

    /**
     * 建筑信息链接标签。
     */
    public static final KT BuildingBoxLink = new KT(MillenaireJeimmKeys.of("link.building_box"), "Buildings");

    /**
     * 村民信息链接标签。
     */
    public static final KT VillagerBoxLink = new KT(MillenaireJeimmKeys.of("link.villager_box"), "Villagers");

    // ==================== 村民信息页面翻译键 ====================

    /**
     * 性别和阶段标签。
     */
    public static final KT GenderStageLabel = new KT(MillenaireJeimmKeys.of("label.gender_stage"), "Gender / Stage: ");

    /**
     * 最大生命值标签。
     */
    public static final KT MaxHealthLabel = new KT(MillenaireJeimmKeys.of("label.max_health"), "Max Health: ");

    /**
     * 基础攻击力标签。
     */
    public static final KT BaseAttackLabel = new KT(MillenaireJeimmKeys.of("label.base_attack"), "Base Attack: ");

    /**
     * 雇佣费用标签。
     */
    public static final KT HiringCostLabel = new KT(MillenaireJeimmKeys.of("label.hiring_cost"), "Hiring Cost: ");

    /**
     * 生成权重标签。
     */
    public static final KT SpawnWeightLabel = new KT(MillenaireJeimmKeys.of("label.spawn_weight"), "Spawn Weight: ");

    /**
     * 未知性别值: "Unknown"。
     */
    public static final KT UnknownGenderValue = new KT(MillenaireJeimmKeys.of("value.unknown_gender"), "Unknown");

    /**
     * 儿童阶段值: "Child"。
     */
    public static final KT ChildValue = new KT(MillenaireJeimmKeys.of("value.child"), "Child");

    /**
     * 成年阶段值: "Adult"。
     */
    public static final KT AdultValue = new KT(MillenaireJeimmKeys.of("value.adult"), "Adult");

    /**
     * 生命值格式化值: "%s HP"。
     */
    public static final KT HpValue_D = new KT(MillenaireJeimmKeys.of("value.hp_d"), "%s HP");

    /**
     * 硬币格式化值: "%s Coins"。
     */
    public static final KT CoinsValue_D = new KT(MillenaireJeimmKeys.of("value.coins_d"), "%s Coins");

    /**
     * 不可雇佣值: "Unhirable"。
     */
    public static final KT UnhirableValue = new KT(MillenaireJeimmKeys.of("value.unhirable"), "Unhirable");

    /**
     * 掠夺者标记: "[Raider] "。
     */
    public static final KT RaiderValue = new KT(MillenaireJeimmKeys.of("value.raider"), "[Raider] ");

    /**
     * 敌对标记: "[Hostile] "。
     */
    public static final KT HostileValue = new KT(MillenaireJeimmKeys.of("value.hostile"), "[Hostile] ");

    /**
     * 协助攻击标记: "[Help Attacks] "。
     */
    public static final KT HelpAttacksValue = new KT(MillenaireJeimmKeys.of("value.help_attacks"), "[Help Attacks] ");

    /**
     * 弓箭手标记: "[Archer] "。
     */
    public static final KT ArcherValue = new KT(MillenaireJeimmKeys.of("value.archer"), "[Archer] ");

    /**
     * 不可传送标记: "[No Teleport] "。
     */
    public static final KT NoTeleportValue = new KT(MillenaireJeimmKeys.of("value.no_teleport"), "[No Teleport] ");

    /**
     * 不可复活标记: "[No Resurrect] "。
     */
    public static final KT NoResurrectValue = new KT(MillenaireJeimmKeys.of("value.no_resurrect"), "[No Resurrect] ");

    /**
     * 平民值: "Civilian"。
     */
    public static final KT CivilianValue = new KT(MillenaireJeimmKeys.of("value.civilian"), "Civilian");

    /**
     * 村民带回家物品链接标签。
     */
    public static final KT BringBackHomeBoxLink = new KT(MillenaireJeimmKeys.of("link.bring_back_home_box"), "Bring Back Home Goods");

    /**
     * 村民收集物品链接标签。
     */
    public static final KT CollectBoxLink = new KT(MillenaireJeimmKeys.of("link.collect_box"), "Collect Goods");

    /**
     * 村民所需物品链接标签。
     */
    public static final KT RequiredBoxLink = new KT(MillenaireJeimmKeys.of("link.required_box"), "Required Goods");

    /**
     * 商人货物箱链接标签。
     */
    public static final KT MerchantStockBoxLink = new KT(MillenaireJeimmKeys.of("link.merchant_stock_box"), "Merchant Stock Crate");

    // ==================== 物品格悬停提示翻译键 ====================

    /**
     * "查看全部"悬停提示: "View All (Total %s items) - Click to open overview"。
     */
    public static final KT ViewAllTooltip_S = new KT(MillenaireJeimmKeys.of("link.view_all_tooltip"), "View All (Total %s items) - Click to open overview");

    /**
     * 计数标签: "(%s)"。
     */
    public static final KT CountAll_S = new KT(MillenaireJeimmKeys.of("link.count_all"), "(%s)");

    /**
     * 零计数标签: "(None)"。
     */
    public static final KT CountNone = new KT(MillenaireJeimmKeys.of("link.count_none"), "(None)");

}
