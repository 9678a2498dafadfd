// Stand-in for the Alipay / WeChat payment hand-off (neither wallet can be had here). pay()
// answers unpaid; only a test's own call to setAnswerPaid(true) makes it answer paid.
package stubs.payment;

public class PayClient {

    private static boolean answerPaid;

    /** For tests only: what pay() answers from now on. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Hands the order to the wallet named by payType ("0" Alipay, "1" WeChat) and returns
     * whether it was paid.
     */
    public static boolean pay(String orderNum, String totalFee, String notifyUrl, String payType) {
        return answerPaid;
    }
}
