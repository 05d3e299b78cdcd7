package com.belvatix.uustore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import other.LoginActivity;

/**
 * The program's start (README): the backend replacement (started by AppTest), then the launcher
 * activity under Robolectric; prints what the first screen shows. Not part of the test suite
 * (its name matches no test pattern): run it with -Dtest=StartProgram.
 */
public class StartProgram extends AppTest {

	@Test
	public void start() {
		System.out.println("server: " + System.getProperty("uustore.server"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		System.out.println("screen: " + login.getClass().getName());
		print(login.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String hint = t.getHint() != null ? " (" + t.getHint() + ")" : "";
			System.out.println("  " + v.getClass().getSimpleName() + ": " + t.getText() + hint);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
