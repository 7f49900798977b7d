package com.belnovan.psbd.Helper;

/**
 * The class and method of one stack frame, as DiagnosticHelper logs them.
 */
public class DiagnosticElement {
    private String className;
    private String methodName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /** "Class.method". */
    public String getFullName() {
        return className + "." + methodName;
    }
}
