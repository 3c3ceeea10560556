package com.garrafen.beautywaxsalon;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
