/*
 * One poem's text together with its list of detail sections.
 */
package com.valratix.wenyang.bean;

import java.util.List;

public class ShiWenDetails {
    public ShiWen shiWen;
    public List<Details> detailsList;
}
