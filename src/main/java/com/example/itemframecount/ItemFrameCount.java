package com.example.itemframecount;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint. The mod's logic lives in {@link com.example.itemframecount.client.ItemFrameCountClient};
 * this class only provides the shared mod id and logger.
 */
public class ItemFrameCount implements ModInitializer {
    /**
     * Shared with the client entrypoint, which logs its caught tick and render failures through
     * this logger.
     */
    public static final String MOD_ID = "itemframecount";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Runs on both sides; the client entrypoint registers its own handlers separately.
     */
    @Override
    public void onInitialize() {
        // Nothing to do on the common side; all work happens on the client entrypoint.
        LOGGER.info("ItemFrameCount initialized.");
    }
}
