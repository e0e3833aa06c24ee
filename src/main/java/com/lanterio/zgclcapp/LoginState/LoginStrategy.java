/*
 * Declares the actions that change with login state, implemented by CompanyLoginedIn,
 * PersonalLoggedIn and UnLoggedIn, one class per state.
 */
package com.lanterio.zgclcapp.LoginState;

import android.app.Activity;
import android.content.Context;

import com.lanterio.zgclcapp.navigator.FragmentNavigator;

public interface LoginStrategy {

    void enterMainActivity();

    void showAccountFragment(FragmentNavigator fragmentNavigator, Context context);

    void showProduct(Context context);

    void withDrawals(Context context);

    void charge(Context context);

    void applyBorrow(Activity activity);
}
