package com.lanterio.zgclcapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules the verification (I1, I5) and profile (H3) screens check input with. */
public class ValidatorTest {

    private static void rule(String name, java.util.function.Predicate<String> rule, String[] accepted, String[] refused) {
        for (String s : accepted) {
            assertEquals(name + " accepts " + s, true, rule.test(s));
        }
        for (String s : refused) {
            assertEquals(name + " refuses " + s, false, rule.test(s));
        }
    }

    @Test
    public void phone() {
        rule("phone", Validator::phoneValid, new String[]{"13911112222", "19800000000"},
                new String[]{"", null, "1391111222", "139111122223", "12911112222", "23911112222", "1391111222a"});
    }

    @Test
    public void idCard() {
        rule("id", Validator::idvalid, new String[]{"110101198503151235", "44030419900101002X", "44030419900101002x",
                "110101850315123"}, new String[]{"", null, "110101198503151234", "110101198502301237",
                "010101198503151235", "11010119850315123", "110101851315123"});
    }

    @Test
    public void qqAndEmail() {
        rule("qq", Validator::qqValid, new String[]{"10001", "88776655", "12345678901"},
                new String[]{"", "1234", "012345", "123456789012", "12a45"});
        rule("email", Validator::emailValid, new String[]{"zhangsan@mail.example", "a.b+c@x-y.com.cn"},
                new String[]{"", "zhang@", "@mail.com", "zhang@mail", "zhang mail@x.com"});
    }
}
