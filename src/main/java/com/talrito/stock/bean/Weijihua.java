/*
 * Result holder with a String info, an int result type, and a String plan type and id.
 */
package com.talrito.stock.bean;

public class Weijihua {
//	"resultInfo":"S1",
//    "resultType":1,
//    "vplan_type":"S",
//    "vplan_id":"S1"
    public String resulrInfo;
    public int resultType;
    public String vplan_type;
    public String vplan_id;
    
    }
