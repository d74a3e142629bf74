// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// affiliate (taoke) parameters of an open.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.HashMap;
import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String adzoneid;
    public String subPid;
    public Map<String, String> extraParams = new HashMap<>();

    public AlibcTaokeParams(String pid, String adzoneid, String subPid) {
        this.pid = pid;
        this.adzoneid = adzoneid;
        this.subPid = subPid;
    }
}
