/*
 * Immutable holder of four yes/no flags under a PINT group. The constructor sets them once, and
 * toString renders them in a fixed nested text form.
 */
package com.ca.testingtools.common;

public class Cavhconf {

  public static final String YES = "YES";
  public static final String NO = "NO";
  private final boolean pintIntbt;
  private final boolean pintIntci;
  private final boolean pintSymbt;
  private final boolean pintSymci;

  public Cavhconf (boolean pintibt, boolean pintici, boolean pintsbt, boolean pintsci) {
    pintIntbt = pintibt;
    pintIntci = pintici;
    pintSymbt = pintsbt;
    pintSymci = pintsci;
  }

  public boolean isPintIntbt () {
    return pintIntbt;
  }

  public boolean isPintIntci () {
    return pintIntci;
  }

  public boolean isPintSymbt () {
    return pintSymbt;
  }

  public boolean isPintSymci () {
    return pintSymci;
  }

  /**
   * Prints each flag as YES or NO in constructor order. For the flags true, false, false, true the
   * result is CAVHCONF : { PINT : { INTBAT : YES, INTCICS : NO, SYMBAT : NO, SYMCICS : YES } }.
   */
  public String toString () {
    StringBuilder sb = new StringBuilder();

    sb.append("CAVHCONF : { ");
      sb.append("PINT : { ");
        sb.append("INTBAT : ");
        sb.append(pintIntbt? YES : NO);
        sb.append(", ");
        sb.append("INTCICS : ");
        sb.append(pintIntci? YES : NO);
        sb.append(", ");
        sb.append("SYMBAT : ");
        sb.append(pintSymbt? YES : NO);
        sb.append(", ");
        sb.append("SYMCICS : ");
        sb.append(pintSymci? YES : NO);
      sb.append(" } }");

    return sb.toString();
  }


}
