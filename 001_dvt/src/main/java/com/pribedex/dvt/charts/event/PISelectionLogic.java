/*
 * Building one copies the PASS, FAIL and ERROR counts from TestCaseExecutor1 into the shared
 * sample table model as three rows, with the count in column 0 and the label in column 1.
 */
package com.pribedex.dvt.charts.event;

import com.pribedex.dvt.testcase.execution.TestCaseExecutor1;

public class PISelectionLogic {

    public PISelectionLogic() {
        SampleTableModel1 sm = SmartPhoneDataUtilities1.getSampleTableModel();
        Object[][] data = new Object[3][2];
        data[0][1] = "PASS";
        data[1][1] = "FAIL";
        data[2][1] = "ERROR";

        data[0][0] = TestCaseExecutor1.pass;
        data[1][0] = TestCaseExecutor1.fail;
        data[2][0] = TestCaseExecutor1.error;

        sm.setData(data);
    }

}
