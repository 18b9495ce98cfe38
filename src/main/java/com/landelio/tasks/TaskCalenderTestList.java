/*
 * Loads the calendar of tests for one category and reports its days and strings. The query runs
 * inside callDBFunction on a TaskRunner worker, and the fields it fills are read in the completion
 * callback.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQCalendarData;
import com.landelio.model.MCQCalenderDay;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskCalenderTestList {

    private MCQDbHelper dbHelper;
    private int catId;
    private HashSet<MCQCalenderDay> calendarDayList;
    private List<String> stringList;
    private final MCQDbUtil.CalenderTestCallback callback;

    public TaskCalenderTestList(MCQDbHelper dbHelper, int catId, MCQDbUtil.CalenderTestCallback callback) {
        this.dbHelper = dbHelper;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The id is concatenated into the clause, giving for example "cat_id=3".
                        final MCQCalendarData data = dbHelper.getCalendarTestList("cat_id=" + catId);
                        if (data != null) {
                            if (data.getDays() != null && data.getDays().size() > 0) {
                                // The HashSet drops days that are equal under MCQCalenderDay's
                                // equals and hashCode.
                                calendarDayList= new HashSet<>(data.getDays());
                            }
                            if (data.getStringList() != null && data.getStringList().size() > 0) {
                                // Left null when the data has no strings, so the callback may
                                // receive null for stringList.
                                stringList = data.getStringList();
                            }
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The callback fires only when at least one day was found; with none it is never
                // called, so the caller gets no signal.
                if (calendarDayList != null && calendarDayList.size() > 0) {
                    callback.onUpdateCalendar(calendarDayList,stringList);
                }
            }
        });
    }
}
