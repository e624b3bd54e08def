// Stand-in for the social library's sign-in form: there is no sign-in service here, so it says so.
package com.ts.social;

import android.app.Activity;
import android.app.AlertDialog;

public class LoginForm {
	public static void showLoginForm(Activity a) {
		new AlertDialog.Builder(a).setTitle("Profile").setMessage("Sign-in is not available in this build.")
				.setPositiveButton("OK", null).show();
	}
}
