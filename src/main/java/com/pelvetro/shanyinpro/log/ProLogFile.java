package com.pelvetro.shanyinpro.log;

import cn.bmob.v3.BmobObject;

/**
 * Bmob table row for one uploaded log file: its address and the id of the user it came from.
 */
public class ProLogFile extends BmobObject {
    private String logfile;
    private String userid;

    public String getLogfile() {
        return logfile;
    }

    public void setLogfile(String logfile) {
        this.logfile = logfile;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
