/*
 * Covers the LoginStrategy actions while nobody is logged in. The account tab opens LoginActivity
 * instead of showing a fragment, products use the personal screen, and money and borrowing actions
 * do nothing.
 */
package com.lanterio.zgclcapp.LoginState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanterio.zgclcapp.activity.LoginActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.navigator.FragmentNavigator;

public class UnLoggedIn implements LoginStrategy {

    @Override
    public void enterMainActivity() {

    }

    @Override
    public void showAccountFragment(FragmentNavigator fragmentNavigator, Context context) {
        // The navigator is never called, so the current fragment stays on screen beneath the login
        // activity.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showProduct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonProductNotifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * withDrawals, charge and applyBorrow are empty, so these actions do nothing while logged out.
     */
    @Override
    public void withDrawals(Context context) {

    }

    @Override
    public void charge(Context context) {

    }

    @Override
    public void applyBorrow(Activity activity) {

    }
}
