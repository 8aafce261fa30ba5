// Replacement for the base integration mod's MillTradeRecipe, written from its callers: one trade
// page, known by the culture and the shop that sells it.
package com.fendelin.millenairejeim.jei.Trade;

public class MillTradeRecipe {

    private final String cultureId;
    private final String shopId;

    public MillTradeRecipe(String cultureId, String shopId) {
        this.cultureId = cultureId;
        this.shopId = shopId;
    }

    public String getCultureId() {
        return cultureId;
    }

    public String getShopId() {
        return shopId;
    }

    @Override
    public String toString() {
        return "MillTradeRecipe[" + cultureId + "/" + shopId + "]";
    }
}
