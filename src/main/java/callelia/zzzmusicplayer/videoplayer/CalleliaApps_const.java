/*
 * Holds app-wide static settings: a switch for ads, two ad unit identifiers, and the share, ad
 * attribution and privacy-policy strings. None of the fields is final, so any code can reassign
 * them while the app runs.
 */
package callelia.zzzmusicplayer.videoplayer;

public class CalleliaApps_const
{
    /*=============================================================================================
            DATA needed for "APPLICATION"
    =============================================================================================*/
    public static boolean isActive_adMob = true;

    /*=============================================================================================
            DATA needed for "BANNER AD"
    =============================================================================================*/
  public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /*=============================================================================================
        DATA needed for "INTERSTITIAL AD"
    =============================================================================================*/
    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    /**
     * Kept as a plain string rather than a parsed Uri.
     */
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";

    /**
     * Holds HTML anchor markup, not a bare URL, so it has to be rendered as HTML for the link to
     * appear.
     */
    public static String ADS_BY = "<a href='https://www.policy.example/privacy-policy'>Ads by Sample Studio</a>";

    /**
     * Repeats the address inside the href of ADS_BY; changing one does not update the other.
     */
    public static String PRIVACY_POLICY ="https://www.policy.example/privacy-policy";

}
