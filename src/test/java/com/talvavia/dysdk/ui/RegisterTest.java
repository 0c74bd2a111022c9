/*
 * Tests phone registration, SMS codes, one-key registration with its screenshot, and password
 * recovery, all as panels of the login screen. setUp builds a Game with a new server and opens
 * LoginActivity through AppHelper.switchAccount, so every test begins on the login form; text
 * reads a field of that screen by resource name. Server replies come on its thread, so steps that
 * need one wait on a toast, a dialog or a request count.
 */
package com.talvavia.dysdk.ui;

import static com.talvavia.dysdk.Game.opened;
import static com.talvavia.dysdk.Game.type;
import static com.talvavia.dysdk.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.Game;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.PermissionActivity;

import org.cocos2dx.lua.AppHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Game game;
    private Activity login;

    @Before
    public void setUp() {
        // A new Game for each test, so counts such as user/getMobileCode start at zero here.
        game = new Game();
        AppHelper.switchAccount();
        // opened builds the LoginActivity that switchAccount started; every test works through
        // this one screen.
        login = opened(game.activity, LoginActivity.class);
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    private String text(String name) {
        return ((TextView) view(login, name)).getText().toString();
    }

    @Test
    public void phoneRegistrationReturnsToLoginWithTheNewAccount() {
        view(login, "shunbdy_sdk_user_login_tview_reg").performClick();
        assertEquals(View.VISIBLE, view(login, "shunbdy_sdk_user_reg_phone_root").getVisibility());
        type(login, "shunbdy_sdk_user_reg_phone_edit_username", "13800138000");
        // The image code is typed before the SMS code is requested; the server then keeps a code
        // for the number, which mobileCode reads back.
        type(login, "shunbdy_sdk_user_reg_phone_edit_imagecode", "ab12");
        view(login, "shunbdy_sdk_user_reg_phone_btn_smsVerifycode").performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = game.server.mobileCode("13800138000");
        assertNotNull(code);

        type(login, "shunbdy_sdk_user_reg_phone_edit_smscode", code);
        type(login, "shunbdy_sdk_user_reg_phone_edit_password", "secret99");
        type(login, "shunbdy_sdk_user_reg_phone_edit_email", "new@example.com");
        view(login, "shunbdy_sdk_user_reg_phone_btn_reg").performClick();
        // A successful registration returns to the login panel with the new number and password
        // filled in, as the asserts below check.
        Wait.until(() -> view(login, "shunbdy_sdk_user_login_root").getVisibility() == View.VISIBLE);

        // reg_type is 1 for this phone registration; the one-key test below expects 3.
        assertEquals("1", game.server.last("user/register").get("reg_type"));
        assertEquals(code, game.server.last("user/register").get("code"));
        assertEquals("secret99", game.server.account("13800138000").password);
        assertEquals("13800138000", text("shunbdy_sdk_user_login_edit_username"));
        assertEquals("secret99", text("shunbdy_sdk_user_login_edit_password"));
        // The registration is also reported as events to the three analytics libraries, the Adjust
        // event last with its adj-register token.
        assertTrue(AppEventsLogger.EVENTS.contains("fb_mobile_complete_registration"));
        assertTrue(FirebaseAnalytics.EVENTS.contains("Register"));
        assertEquals("adj-register", Adjust.EVENTS.get(Adjust.EVENTS.size() - 1).getEventToken());

        // The same number again is refused with the server's message.
        view(login, "shunbdy_sdk_user_login_tview_reg").performClick();
        // Nothing is retyped before this press; the wait below expects the server's refusal, shown
        // as a toast.
        view(login, "shunbdy_sdk_user_reg_phone_btn_reg").performClick();
        Wait.until(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeCanBeAskedForAgainAfterGoingBack() {
        view(login, "shunbdy_sdk_user_login_tview_reg").performClick();
        type(login, "shunbdy_sdk_user_reg_phone_edit_username", "13800138001");
        type(login, "shunbdy_sdk_user_reg_phone_edit_imagecode", "ab12");
        view(login, "shunbdy_sdk_user_reg_phone_btn_smsVerifycode").performClick();
        // Each wait is on the request count, so a count of 2 shows that the button asks again
        // after the panel is left and reopened.
        Wait.until(() -> game.server.count("user/getMobileCode") == 1);

        // Back returns to the login panel, and the reg link opens the phone panel again before the
        // second request.
        view(login, "shunbdy_sdk_user_reg_phone_view_back").performClick();
        view(login, "shunbdy_sdk_user_login_tview_reg").performClick();
        view(login, "shunbdy_sdk_user_reg_phone_btn_smsVerifycode").performClick();
        Wait.until(() -> game.server.count("user/getMobileCode") == 2);
    }

    @Test
    public void oneKeyRegistrationSavesTheAccountScreenshot() {
        // DCIM lies in external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        view(login, "shunbdy_sdk_user_login_tview_reg").performClick();
        // One-key registration needs no typed fields; the server makes the account, and its name
        // is filled into the login form.
        view(login, "shunbdy_sdk_user_reg_phone_btn_oneReg").performClick();
        // The LoadingDialog shown during the request is skipped; the wait ends when another
        // dialog, the screenshot dialog, is showing.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.talvavia.dysdk.ui.dialog.LoadingDialog));

        String username = text("shunbdy_sdk_user_login_edit_username");
        assertEquals("3", game.server.last("user/register").get("reg_type"));
        assertTrue(game.server.account(username) != null);
        Dialog screenshot = ShadowDialog.getLatestDialog();
        // The view is looked up on the dialog, not on the activity Game.view searches, so its id
        // comes from getIdentifier.
        TextView content = screenshot.findViewById(login.getResources().getIdentifier(
                "shunbdy_sdk_screenshot_tview_content", "id", login.getPackageName()));
        assertTrue(content.getText().toString().contains(username));

        // No storage permission yet: the permission screen asks, the player grants it.
        screenshot.findViewById(login.getResources().getIdentifier(
                "shunbdy_sdk_screenshot_btn_screenshot", "id", login.getPackageName())).performClick();
        // The request is read before opened takes it off the stack of started activities, so that
        // the result can be delivered to it later.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        PermissionActivity permission = opened(login, PermissionActivity.class);
        view(permission, "shunbdy_sdk_permission_btn_toshow").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The framework callback is called by hand with every permission granted; the permission
        // screen then finishes, and receiveResult passes its result back to login.
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        shadowOf(login).receiveResult(request, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());

        // After the result arrives the screenshot is written to DCIM, where exactly one file whose
        // name begins with screenshot_ is expected.
        assertEquals("截图已保存到相册", ShadowToast.getTextOfLatestToast());
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("screenshot_"));
    }

    @Test
    public void passwordRecoveryChecksTheEmailThenAsksTheServer() {
        game.server.addAccount("player2", "secret2", "p2@example.com");
        view(login, "shunbdy_sdk_user_login_view_findpsw").performClick();
        type(login, "shunbdy_sdk_user_findpsw_username", "player2");
        type(login, "shunbdy_sdk_user_findpsw_edit_email", "not-an-email");
        // A value that is not an email address is refused before any request; the count stays at 0
        // and a dialog is left open, which is dismissed next.
        view(login, "shunbdy_sdk_user_findpsw_btn_ok").performClick();
        assertEquals(0, game.server.count("user/backpassword"));

        ShadowDialog.getLatestDialog().dismiss();
        type(login, "shunbdy_sdk_user_findpsw_edit_email", "p2@example.com");
        view(login, "shunbdy_sdk_user_findpsw_btn_ok").performClick();
        // Waits for both the request and the dialog that reports its answer; pressing that
        // dialog's ok button returns to the login panel and hides the recovery panel.
        Wait.until(() -> game.server.count("user/backpassword") == 1 && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(login.getResources().getIdentifier(
                "shunbdy_sdk_tips_btn_ok", "id", login.getPackageName())).performClick();
        assertEquals(View.VISIBLE, view(login, "shunbdy_sdk_user_login_root").getVisibility());
        assertEquals(View.GONE, view(login, "shunbdy_sdk_user_findpsw_root").getVisibility());
    }
}
