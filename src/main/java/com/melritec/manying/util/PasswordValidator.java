/*
 * Accepts a password of 6 to 12 characters drawn from digits, letters and the symbols , . ~ ! @ #
 * $ % ^ & * ? _ -. It rejects a password made only of digits, only of letters or only of those
 * symbols, and it rejects empty input before the pattern runs.
 */
package com.melritec.manying.util;

import com.vellalio.base.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    public static boolean isValidPassword(String password){
        if(StringUtils.isEmpty(password)) return false;
        boolean isValidPassword;
        try{
            String validRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![,.~!@#$%^&*?_\\-]+$)([0-9A-Za-z]|[0-9,.~!@#$%^&*?_\\-]|[A-Za-z,.~!@#$%^&*?_\\-]|[0-9A-Za-z,.~!@#$%^&*?_\\-]){6,12}$";
            Pattern pattern = Pattern.compile(validRegex);
            Matcher matcher = pattern.matcher(password);
            isValidPassword = matcher.matches();

        }catch (Exception e){
            isValidPassword = false;
        }
        return isValidPassword;
    }
}
