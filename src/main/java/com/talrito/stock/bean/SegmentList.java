package com.talrito.stock.bean;

/**
 * 赛段榜单（VPlanStageList）的一人，with the same fields as NiuPerson.
 */
public class SegmentList extends NiuPerson {
}
