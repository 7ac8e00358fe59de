/*
 * Lists the three server environments (test, pre-production and production), each carrying a
 * Chinese display label.
 */
package com.melritec.manying.apienv;

public enum ApiEnvironment {
    apiTest("测试环境"),
    apiPrePro("预生产环境"),
    apiProduce("生产环境");

    private String label;

    ApiEnvironment(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
