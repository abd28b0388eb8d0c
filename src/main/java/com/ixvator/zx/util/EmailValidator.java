package com.ixvator.zx.util;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address, and of a password: 6 to 16 characters of digits and
 * letters that has both a digit and a letter.
 */
public class EmailValidator {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * The lookaheads reject all-digit and all-letter input: "abc123" passes, but "123456",
     * "abcdef" and the five-character "abc12" fail.
     */
    private static final Pattern PASSWORD =
            Pattern.compile("^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{6,16}$");

    /**
     * Null is false, not an exception.
     */
    public static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
