/*
 * Plain holder for a countdown timer's settings: expiry date text, number color, category id, and
 * whether to hide the timer once it finishes. The values are set through the public fields or the
 * four-argument constructor.
 */
package app.model;

public class CountDownTimerModel {
    public String timerExpireDate;
    public String numberColor;
    public String categoryId;
    public Boolean hideTimerWhenFinished;

    public CountDownTimerModel(){

    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the Boolean is not, so a null string prints as
        // 'null' inside quotes.
        return "CountDownTimerModel{" +
                "timerExpireDate='" + timerExpireDate + '\'' +
                ", numberColor='" + numberColor + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", hideTimerWhenFinished=" + hideTimerWhenFinished +
                '}';
    }

    public CountDownTimerModel(String timerExpireDate, String numberColor, String categoryId, Boolean hideTimerWhenFinished){
        this.timerExpireDate = timerExpireDate;
        this.numberColor = numberColor;
        this.categoryId = categoryId;
        this.hideTimerWhenFinished = hideTimerWhenFinished;
    }
}
