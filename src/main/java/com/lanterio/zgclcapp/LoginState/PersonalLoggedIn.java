/*
 * Carries out the LoginStrategy actions for a personal account. Each method starts an activity:
 * withdrawal and charge share WithdrawalsActivity with "isPersonal" true, while products and
 * borrowing open the personal screens. enterMainActivity does nothing here.
 */
package com.lanterio.zgclcapp.LoginState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanterio.zgclcapp.activity.BorrowAskActivity;
import com.lanterio.zgclcapp.activity.MFActivity.PersonProductNotifyActivity;
import com.lanterio.zgclcapp.activity.WithdrawalsActivity;
import com.lanterio.zgclcapp.navigator.FragmentNavigator;

public class PersonalLoggedIn implements LoginStrategy {

    @Override
    public void enterMainActivity() {
    }

    @Override
    public void showAccountFragment(FragmentNavigator fragmentNavigator, Context context) {
        // Index 3 matches CompanyLoginedIn, so account display does not depend on account type.
        fragmentNavigator.showFragment(3);
    }

    @Override
    public void showProduct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonProductNotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void withDrawals(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        intent.putExtra("isCharge", false);
        // isPersonal true is the only extra that separates this request from the company one.
        intent.putExtra("isPersonal", true);
        context.startActivity(intent);
    }

    @Override
    public void charge(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        intent.putExtra("isCharge", true);
        intent.putExtra("isPersonal", true);
        // The new-task flag lets charge run from a non-Activity context, which withDrawals cannot.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void applyBorrow(Activity activity) {
        activity.startActivity(new Intent(activity, BorrowAskActivity.class));
    }
}
