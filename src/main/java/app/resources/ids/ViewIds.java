package app.resources.ids;

/**
 * The ints are non-final, so they cannot be switch case labels. Values rise in letter order, e.g.
 * viewIdG 2131363099 and viewIdH 2131363100, but the step between letters varies.
 */
public final class ViewIds {
    public static int viewIdA = 2131361875;

    public static int viewIdB = 2131362525;

    public static int viewIdC = 2131363023;

    public static int viewIdD = 2131363058;

    public static int viewIdE = 2131363070;

    public static int viewIdF = 2131363079;

    public static int viewIdG = 2131363099;

    public static int viewIdH = 2131363100;

    public static int viewIdI = 2131363112;

    public static int viewIdJ = 2131363113;

    public static int viewIdK = 2131363120;

    public static int viewIdL = 2131363128;

    public static int viewIdM = 2131363148;

    public static int viewIdN = 2131363150;

    public static int viewIdO = 2131363155;

    public static int viewIdP = 2131363156;

    public static int viewIdQ = 2131363188;

    public static int viewIdR = 2131363194;

    public static int viewIdS = 2131363247;
    /** The profile's way to the digital agent's chat (home navigation graph). */
    public static int toRenbeTec = R.id.toRenbeTec;
    /** The profile menu's ways out (home navigation graph): open source licences, postbox, personal data, app settings and web pages. */
    public static int firstStaticPage = R.id.firstStaticPage;
    public static int secondStaticPage = R.id.action_to_postbox;
    public static int thirdStaticPage = R.id.thirdStaticPage;
    public static int actionMoreFragmentToAppSettingsFragment = R.id.actionMoreFragmentToAppSettingsFragment;
    public static int toWebView = R.id.toWebView;
    /** The app settings' linked devices (home navigation graph), its device dialog and the current device's page. */
    public static int linkedDevicesFragment = R.id.profile_linked_devices;
    public static int actionToLinkedDeviceDialog = R.id.actionToLinkedDeviceDialog;
    public static int defaultDestinationAction = R.id.profile_current_device;
    /** The further accounts (home navigation graph): its destination, the confirmation of adding one, the way back and the blocked confirmation. */
    public static int furtherAccountsDestination = R.id.lock_cards;
    public static int actionToConfirmAddAccount = R.id.zendebex_to_confirm_add_contract;
    public static int actionPopBack = R.id.zendebex_pop_back;
    public static int actionToAddContract = R.id.zendebex_to_mfa_blocked;
}
