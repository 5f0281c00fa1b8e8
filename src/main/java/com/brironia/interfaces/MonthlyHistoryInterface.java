/*
 * Callbacks through which a data source delivers monthly self and referral records, or reports
 * none, to their display fragments.
 */
package com.brironia.interfaces;

import com.brironia.models.ReferReportModel;
import com.brironia.models.SelfRecodModel;

import java.util.ArrayList;

public interface MonthlyHistoryInterface {
    interface SelfUpdate {
        void updateSelf(ArrayList<SelfRecodModel> recordlist);
        void noDataSelf();
    }

    interface ReferUpdate {
        void updateRefer(ArrayList<ReferReportModel> recordlist);
        void noDataRefer();
    }
}
