/*
 * Client entry point whose initialization hook currently performs no actions.
 */
package com.cyritia.dyeablemod.client;

import net.fabricmc.api.ClientModInitializer;

public class DyeableClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
