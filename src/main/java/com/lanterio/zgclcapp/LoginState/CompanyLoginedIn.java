/*
 * Carries out the LoginStrategy actions for a company account by starting activities. Withdrawal
 * and charge both open WithdrawalsActivity, told apart by the "isCharge" extra, with "isPersonal"
 * set to false to mark the company case. Products and borrowing open company-specific screens.
 */
package com.lanterio.zgclcapp.LoginState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanterio.zgclcapp.activity.BorrowAskCompanyActivity;
import com.lanterio.zgclcapp.activity.MFActivity.CompanyProductNotifyActivity;
import com.lanterio.zgclcapp.activity.WithdrawalsActivity;
import com.lanterio.zgclcapp.navigator.FragmentNavigator;

public class CompanyLoginedIn implements LoginStrategy {

    @Override
    public void enterMainActivity() {

    }

    @Override
    public void showAccountFragment(FragmentNavigator fragmentNavigator, Context context) {
        // Uses index 3, the same index PersonalLoggedIn passes, so both logged-in states show one
        // fragment.
        fragmentNavigator.showFragment(3);
    }

    @Override
    public void showProduct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CompanyProductNotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void withDrawals(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        // isCharge false puts the shared WithdrawalsActivity in withdrawal mode.
        intent.putExtra("isCharge", false);
        intent.putExtra("isPersonal", false);
        context.startActivity(intent);
    }

    @Override
    public void charge(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        intent.putExtra("isCharge", true);
        intent.putExtra("isPersonal", false);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity runs on a non-Activity context;
        // withDrawals omits it, so it needs an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void applyBorrow(Activity activity) {
        activity.startActivity(new Intent(activity, BorrowAskCompanyActivity.class));
    }
}
