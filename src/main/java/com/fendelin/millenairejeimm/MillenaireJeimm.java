/*
 * Declares the mod entry class under MODID; its constructor receives the mod event bus and
 * container but does nothing with them.
 */
package com.fendelin.millenairejeimm;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(MillenaireJeimm.MODID)
public class MillenaireJeimm {
    public static final String MODID = "millenairejeimm";

    public MillenaireJeimm(IEventBus modEventBus, ModContainer modContainer) {
    }
}
