/*
 * Checks a bank card number with the Luhn checksum, after requiring 12 to 19 digits.
 */
package com.app.tchwyyj.utils;

/**
 * 银行卡号校验 (Luhn)
 */
public class CheckBankCard {
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int k = cardId.charAt(i) - '0';
            if (twice) {
                k *= 2;
                if (k > 9) {
                    // For example, a doubled 7 gives 14, and 14 - 9 = 5, the sum of its digits.
                    k -= 9;
                }
            }
            sum += k;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
