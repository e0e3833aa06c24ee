/*
 * Computes the largest amount a user can invest in one go from the account balance and product
 * limits, and turns three amounts into ratios for display. Each all-in calculation takes the
 * smallest applicable limit through getMin and, when the balance is the limiting value, rounds it
 * down to a whole multiple of the unit price. Null entities make all three calculations return 0.
 */
package com.lanterio.zgclcapp.utils;

import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.bean.ProductDetailEntity;
import com.lanterio.zgclcapp.bean.UserFundEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 全投金额计算工具
 */

public class AllInCalculateUtil {

    /**
     * Limits are the balance, the per-tender cap (maxTenderQuantity times unitPrice), the amount,
     * and the remaining quota ((quantity minus castQuantity) times unitPrice).
     */
    public static double calculateAllInMoney(InformationDetailEntity productEntity, UserFundEntity userEntity) {
        double resultValue = 0.00;
        if (productEntity == null || userEntity == null) {
            return resultValue;
        }
        //账户余额
        double balance = userEntity.getData().getBalance();
        //每笔最高可投资
        double maxInvestMoney = productEntity.getData().getMaxTenderQuantity() * productEntity.getData().getUnitPrice();
        // 借款金额
        double lendMoney = productEntity.getData().getAmount();
        //剩余可投金额
        double usefulInvestMoney = (productEntity.getData().getQuantity() - productEntity.getData().getCastQuantity()) * productEntity.getData().getUnitPrice();
        //数个参数中的最小值
        double minValue = getMin(balance, maxInvestMoney, lendMoney);
        // Example: balance 1050, unit price 100, cap 2000, amount 5000, remaining 3000 gives min
        // 1050; that is the balance, so 1050 % 100 = 50 is removed and the result is 1000.
        if (usefulInvestMoney > minValue) {
            resultValue = minValue;
            //账户余额最小并且不是整数时候将值修改为整数
            if (minValue == balance) {
                //判断是否为整份，不是整份就是头个标识的做调整
                double remainder = balance % productEntity.getData().getUnitPrice();
                resultValue = balance - remainder;
            }
        } else {
            // When the remaining quota is at or below the other limits it is returned as is, with
            // no rounding, e.g. remaining 300 against balance 1050 gives 300.
            resultValue = usefulInvestMoney;
        }
        // Negative results, such as when castQuantity exceeds quantity, are clamped to 0.
        return resultValue < 0 ? 0 : resultValue;
    }

    /***
     * 计算定向项目全投金额
     * @param productEntity
     * @param userEntity
     * @return
     */
    public static double calculateAllInMoneyForRegular(InformationDetailEntity productEntity, UserFundEntity userEntity) {
        // Same as calculateAllInMoney except the remaining quota is left out, so the result is the
        // smallest of balance, cap and amount.
        double resultValue = 0.00;
        if (productEntity == null || userEntity == null) {
            return resultValue;
        }
        //账户余额
        double balance = userEntity.getData().getBalance();
        //每笔最高可投资
        double maxInvestMoney = productEntity.getData().getMaxTenderQuantity() * productEntity.getData().getUnitPrice();
        // 借款金额
        double lendMoney = productEntity.getData().getAmount();
        //可投金额不用参加
        //数个参数中的最小值
        double minValue = getMin(balance, maxInvestMoney, lendMoney);
        resultValue = minValue;
        // Exact double equality holds whenever getMin kept the balance, including a tie with the
        // cap or amount, so ties are rounded down too.
        if (minValue == balance) {
            double remainder = balance % productEntity.getData().getUnitPrice();
            resultValue = balance - remainder;
        }
        return resultValue < 0 ? 0 : resultValue;
    }

    /**
     * 私人债权购买全投金额
     *
     * @param entity
     * @param userEntity
     * @return
     */
    public static double calculatePersonalAssignmentOfDebtsInvest(ProductDetailEntity entity, UserFundEntity userEntity) {
        // Null inputs return 0; unlike the other two calculations, no clamp to 0 is applied
        // afterwards.
        double userBalance = 0;
        if (userEntity == null || entity == null) {
            return userBalance;
        }
        //账户余额
        userBalance = userEntity.getData().getBalance();

        // 项目剩余可投金额
        double minValue = entity.getData().getSurplusAmount();

        if (userBalance < minValue)
            minValue = userBalance;
        // True only when the balance was below the surplus; e.g. surplus 800, balance 650, unit
        // price 100 gives 650 - 50 = 600, while balance 900 returns 800 unchanged.
        if (minValue != entity.getData().getSurplusAmount()) {

            //判断是否为整份，不是整份就是头个标识的做调整
            double remainder = userBalance % entity.getData().getUnitPrice();
            minValue = userBalance - remainder;
        }
        return minValue;
    }

    //3个数里面的最小值
    private static double getMin(double balance, double maxInvestMoney, double usefulInvestMoney) {
        // Callers pass the amount as the third argument, despite its name.
        double minValue = balance;
        minValue = minValue < maxInvestMoney ? minValue : maxInvestMoney;
        minValue = minValue < usefulInvestMoney ? minValue : usefulInvestMoney;
        return minValue;
    }

    private static double getMax(double balance, double maxInvestMoney, double usefulInvestMoney) {
        double maxValue = balance;
        maxValue = maxValue > maxInvestMoney ? maxValue : maxInvestMoney;
        maxValue = maxValue > usefulInvestMoney ? maxValue : usefulInvestMoney;
        return maxValue;
    }

    //返回弹出的数字
    public static List<Double> getExceptMoney(String mount1, String mount2, String mount3) {
        // Parses the strings with Double.valueOf, so non-numeric text throws
        // NumberFormatException, then scales each by the largest, e.g. 50, 100, 25 give 0.5, 1.0,
        // 0.25.
        List lastMoneyList;
        double money1, money2, money3, maxMoney;
        money1 = Double.valueOf(mount1);
        money2 = Double.valueOf(mount2);
        money3 = Double.valueOf(mount3);

        maxMoney = getMax(money1, money2, money3);

        Double temp1, temp2, temp3;
        temp1 = money1 / maxMoney;
        temp2 = money2 / maxMoney;
        temp3 = money3 / maxMoney;

        // When all three are 0 each ratio is 0/0, which is NaN for doubles, so three 0.1 values
        // are returned instead.
        if (money1 == money2 && money2 == money3 && money3 == 0) {    //当都为0
            lastMoneyList = new ArrayList<Double>();
            lastMoneyList.add(0.1);
            lastMoneyList.add(0.1);
            lastMoneyList.add(0.1);

        } else {
            lastMoneyList = new ArrayList<Double>();
            lastMoneyList.add(temp1);
            lastMoneyList.add(temp2);
            lastMoneyList.add(temp3);
        }
        return lastMoneyList;
    }
}
