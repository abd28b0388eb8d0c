// Stand-in for IdentifyCardValidate of Webank's face verification SDK (com.webank.facelight), which no registry serves.
package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Checks a mainland China identity card number: 18 characters (17 digits and a check digit or
 * 'X') or the older 15 digits, a known province code and a real birth date not in the future.
 */
public class IdentifyCardValidate {

    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Returns the number itself when it is valid, else a message saying what is wrong.
     */
    public static String validate_effective(String idNo) {
        if (idNo == null || (idNo.length() != 15 && idNo.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        String digits = idNo.length() == 18 ? idNo.substring(0, 17) : idNo;
        if (!digits.matches("[0-9]+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCES.contains(idNo.substring(0, 2))) {
            return "身份证号码地区编码错误";
        }
        String birth = idNo.length() == 18 ? idNo.substring(6, 14) : "19" + idNo.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || birth.compareTo("18000101") < 0) {
                return "身份证号码出生日期不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        if (idNo.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (digits.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES[sum % 11] != idNo.charAt(17)) {
                return "身份证号码校验位错误";
            }
        }
        return idNo;
    }
}
