/*
 * Shared string keys and numbers. They cover action names, ad slot ids, the OS name, a success
 * code and reward identifiers. Only the string values matter at run time, so a constant can be
 * renamed freely, but a value can change only together with everything that sends or compares it.
 */
package com.android.game.constants;

public class Constants {
    public final static String ACTION_FENGHAO = "fenghao";
    public final static String ACTION_QUICK = "quick";
    public final static String ACTION_LOGIN = "login";
    public final static String ACTION_RESTART = "restart";
    public final static String ACTION_TOAST = "toast";

    /**
     * ADID_INTERSTITIAL_REWARD, ADID_VIDEO1 and ADID_VIDEO2 hold the same strings as
     * BuildConfig.AD_INTER, AD_REWARDVIDEO_1 and AD_REWARDVIDEO_2. Changing one side alone makes
     * them differ.
     */
    public final static String ADID_SPLASH = "splash";
    public final static String ADID_BANNER = "banner";
    public final static String ADID_NATIVE = "native";
    public final static String ADID_INTERSTITIAL = "reward_video";
    public final static String ADID_INTERSTITIAL_REWARD = "reward_interstitial";
    public final static String ADID_VIDEO1 = "reward_rewardvideo1";
    public final static String ADID_VIDEO2 = "reward_rewardvideo2";

    public final static String OS = "Android";
    public final static String SPPID = "sppid";

    /**
     * The only result code named in this class.
     */
    public final static int RET_SUCCESS = 1;

    /**
     * Identifier values mix camelCase and lowercase spellings. Comparisons with them are
     * case-sensitive, so a value must be matched exactly.
     */
    public static final String IDENT_PASTURE_UPGRADE = "upGradePasture";
    public static final String IDENT_ALL_SPEED_UP = "allSpeedUp";
    public static final String IDENT_SURPRISE_GIFT = "surpriseGift";
    public static final String IDENT_JINBI_BUZU = "jinbibuzu";
    public static final String IDENT_FLOWER_BUILD_UP = "flowerBuildUp";
    public static final String IDENT_NPC_GIFT = "npcGift";
    public static final String IDENT_UNLOCK_PASTURE = "unlockPasture";
    public static final String IDENT_WITHDRAW_RED = "zhijielinghongbao";
    public static final String IDENT_PASTURE_XBUGS = "xBugsPasture";
    public static final String IDENT_FREE = "free";
}
