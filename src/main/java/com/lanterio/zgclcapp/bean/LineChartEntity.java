/*
 * Holds the numbers for a twelve-month income chart, along with the status, message, url and error
 * values that come with them. The outer class holds those top-level values and one nested
 * DataEntity. DataEntity keeps a peak value, a current-month value and three figures for each
 * calendar month. Neither class computes anything: each getter returns exactly what its setter
 * last stored. Only the implicit no-argument constructor exists, so a new instance has every
 * number at 0.0 and every reference at null until its setters run.
 */
package com.lanterio.zgclcapp.bean;

public class LineChartEntity {

    /**
     * Kept as a double, so a whole-number status such as 1 reads back as 1.0 and prints with a
     * decimal point. Testing it with == only works for values that were stored exactly.
     */
    private double status;
    private String msg;
    /**
     * Stays null until setData runs. Code that reads chart values must check getData() before
     * calling any DataEntity getter, or it throws NullPointerException.
     */
    private DataEntity data;
    private String url;
    /**
     * Also a double, unlike the int error in PaybackDetailEntiy, so the same 1 versus 1.0 point
     * applies when reading it.
     */
    private double error;

    /**
     * Returns 0.0 when no status was ever set, so an unset status looks the same as a status
     * stored as zero.
     */
    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getError() {
        return error;
    }

    public void setError(double error) {
        this.error = error;
    }

    /**
     * A flat holder of 38 doubles: maxIncome, thisMonthIncome, then an Income, InvestIncome and
     * BankIncome triple for each of jan, feb, march, april, may, june, july, august, sep, oct, nov
     * and dec. There is no array or month-index accessor, so reading all twelve months means
     * calling each named getter in turn, using the exact prefixes above.
     */
    public static class DataEntity {

        /**
         * Stored as given, never derived from the monthly fields. If janIncome is 5.0 and
         * febIncome is 9.0 but maxIncome is never set, getMaxIncome() still returns 0.0.
         */
        private double maxIncome;
        /**
         * Separate from the twelve monthly fields. Nothing here picks a month by date, so this
         * value can differ from the matching month's Income field if the two are set differently.
         */
        private double thisMonthIncome;
        /**
         * The three values for a month are independent, and the first is not computed from the
         * other two. For example, janIncome 10.0 with janInvestIncome 4.0 and janBankIncome 3.0 is
         * stored and returned unchanged.
         */
        private double janIncome;
        private double janInvestIncome;
        private double janBankIncome;
        private double febIncome;
        private double febInvestIncome;
        private double febBankIncome;
        private double marchIncome;
        private double marchInvestIncome;
        private double marchBankIncome;
        private double aprilIncome;
        private double aprilInvestIncome;
        private double aprilBankIncome;
        private double mayIncome;
        private double mayInvestIncome;
        private double mayBankIncome;
        private double juneIncome;
        private double juneInvestIncome;
        private double juneBankIncome;
        private double julyIncome;
        private double julyInvestIncome;
        private double julyBankIncome;
        private double augustIncome;
        private double augustInvestIncome;
        private double augustBankIncome;
        private double sepIncome;
        private double sepInvestIncome;
        private double sepBankIncome;
        private double octIncome;
        private double octInvestIncome;
        private double octBankIncome;
        private double novIncome;
        private double novInvestIncome;
        private double novBankIncome;
        private double decIncome;
        private double decInvestIncome;
        private double decBankIncome;

        public double getMaxIncome() {
            return maxIncome;
        }

        /**
         * Accepts any double, including a negative value, NaN or a value below some monthly
         * figure. No check is made against the other fields.
         */
        public void setMaxIncome(double maxIncome) {
            this.maxIncome = maxIncome;
        }

        public double getThisMonthIncome() {
            return thisMonthIncome;
        }

        public void setThisMonthIncome(double thisMonthIncome) {
            this.thisMonthIncome = thisMonthIncome;
        }

        /**
         * No default is substituted, so a month the caller never set reads back as 0.0, the same
         * as a month explicitly set to zero.
         */
        public double getJanIncome() {
            return janIncome;
        }

        public void setJanIncome(double janIncome) {
            this.janIncome = janIncome;
        }

        public double getJanInvestIncome() {
            return janInvestIncome;
        }

        public void setJanInvestIncome(double janInvestIncome) {
            this.janInvestIncome = janInvestIncome;
        }

        public double getJanBankIncome() {
            return janBankIncome;
        }

        public void setJanBankIncome(double janBankIncome) {
            this.janBankIncome = janBankIncome;
        }

        public double getFebIncome() {
            return febIncome;
        }

        public void setFebIncome(double febIncome) {
            this.febIncome = febIncome;
        }

        public double getFebInvestIncome() {
            return febInvestIncome;
        }

        public void setFebInvestIncome(double febInvestIncome) {
            this.febInvestIncome = febInvestIncome;
        }

        public double getFebBankIncome() {
            return febBankIncome;
        }

        public void setFebBankIncome(double febBankIncome) {
            this.febBankIncome = febBankIncome;
        }

        public double getMarchIncome() {
            return marchIncome;
        }

        public void setMarchIncome(double marchIncome) {
            this.marchIncome = marchIncome;
        }

        public double getMarchInvestIncome() {
            return marchInvestIncome;
        }

        public void setMarchInvestIncome(double marchInvestIncome) {
            this.marchInvestIncome = marchInvestIncome;
        }

        public double getMarchBankIncome() {
            return marchBankIncome;
        }

        public void setMarchBankIncome(double marchBankIncome) {
            this.marchBankIncome = marchBankIncome;
        }

        public double getAprilIncome() {
            return aprilIncome;
        }

        public void setAprilIncome(double aprilIncome) {
            this.aprilIncome = aprilIncome;
        }

        public double getAprilInvestIncome() {
            return aprilInvestIncome;
        }

        public void setAprilInvestIncome(double aprilInvestIncome) {
            this.aprilInvestIncome = aprilInvestIncome;
        }

        public double getAprilBankIncome() {
            return aprilBankIncome;
        }

        public void setAprilBankIncome(double aprilBankIncome) {
            this.aprilBankIncome = aprilBankIncome;
        }

        public double getMayIncome() {
            return mayIncome;
        }

        public void setMayIncome(double mayIncome) {
            this.mayIncome = mayIncome;
        }

        public double getMayInvestIncome() {
            return mayInvestIncome;
        }

        public void setMayInvestIncome(double mayInvestIncome) {
            this.mayInvestIncome = mayInvestIncome;
        }

        public double getMayBankIncome() {
            return mayBankIncome;
        }

        public void setMayBankIncome(double mayBankIncome) {
            this.mayBankIncome = mayBankIncome;
        }

        public double getJuneIncome() {
            return juneIncome;
        }

        public void setJuneIncome(double juneIncome) {
            this.juneIncome = juneIncome;
        }

        public double getJuneInvestIncome() {
            return juneInvestIncome;
        }

        public void setJuneInvestIncome(double juneInvestIncome) {
            this.juneInvestIncome = juneInvestIncome;
        }

        public double getJuneBankIncome() {
            return juneBankIncome;
        }

        public void setJuneBankIncome(double juneBankIncome) {
            this.juneBankIncome = juneBankIncome;
        }

        public double getJulyIncome() {
            return julyIncome;
        }

        public void setJulyIncome(double julyIncome) {
            this.julyIncome = julyIncome;
        }

        public double getJulyInvestIncome() {
            return julyInvestIncome;
        }

        public void setJulyInvestIncome(double julyInvestIncome) {
            this.julyInvestIncome = julyInvestIncome;
        }

        public double getJulyBankIncome() {
            return julyBankIncome;
        }

        public void setJulyBankIncome(double julyBankIncome) {
            this.julyBankIncome = julyBankIncome;
        }

        public double getAugustIncome() {
            return augustIncome;
        }

        public void setAugustIncome(double augustIncome) {
            this.augustIncome = augustIncome;
        }

        public double getAugustInvestIncome() {
            return augustInvestIncome;
        }

        public void setAugustInvestIncome(double augustInvestIncome) {
            this.augustInvestIncome = augustInvestIncome;
        }

        public double getAugustBankIncome() {
            return augustBankIncome;
        }

        public void setAugustBankIncome(double augustBankIncome) {
            this.augustBankIncome = augustBankIncome;
        }

        public double getSepIncome() {
            return sepIncome;
        }

        public void setSepIncome(double sepIncome) {
            this.sepIncome = sepIncome;
        }

        public double getSepInvestIncome() {
            return sepInvestIncome;
        }

        public void setSepInvestIncome(double sepInvestIncome) {
            this.sepInvestIncome = sepInvestIncome;
        }

        public double getSepBankIncome() {
            return sepBankIncome;
        }

        public void setSepBankIncome(double sepBankIncome) {
            this.sepBankIncome = sepBankIncome;
        }

        public double getOctIncome() {
            return octIncome;
        }

        public void setOctIncome(double octIncome) {
            this.octIncome = octIncome;
        }

        public double getOctInvestIncome() {
            return octInvestIncome;
        }

        public void setOctInvestIncome(double octInvestIncome) {
            this.octInvestIncome = octInvestIncome;
        }

        public double getOctBankIncome() {
            return octBankIncome;
        }

        public void setOctBankIncome(double octBankIncome) {
            this.octBankIncome = octBankIncome;
        }

        public double getNovIncome() {
            return novIncome;
        }

        public void setNovIncome(double novIncome) {
            this.novIncome = novIncome;
        }

        public double getNovInvestIncome() {
            return novInvestIncome;
        }

        public void setNovInvestIncome(double novInvestIncome) {
            this.novInvestIncome = novInvestIncome;
        }

        public double getNovBankIncome() {
            return novBankIncome;
        }

        public void setNovBankIncome(double novBankIncome) {
            this.novBankIncome = novBankIncome;
        }

        /**
         * December holds the last triple. Nothing loops over the months, so adding another
         * per-month series means adding twelve fields, each with its own getter and setter.
         */
        public double getDecIncome() {
            return decIncome;
        }

        public void setDecIncome(double decIncome) {
            this.decIncome = decIncome;
        }

        public double getDecInvestIncome() {
            return decInvestIncome;
        }

        public void setDecInvestIncome(double decInvestIncome) {
            this.decInvestIncome = decInvestIncome;
        }

        public double getDecBankIncome() {
            return decBankIncome;
        }

        /**
         * Like every other setter here, this one overwrites the field with no validation or side
         * effect on the other fields.
         */
        public void setDecBankIncome(double decBankIncome) {
            this.decBankIncome = decBankIncome;
        }
    }
}
