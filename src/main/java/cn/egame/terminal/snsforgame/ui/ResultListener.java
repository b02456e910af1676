/*
 * Callback that receives a parsed item list, a status code and optional extra arguments.
 */
package cn.egame.terminal.snsforgame.ui;

import java.util.ArrayList;

public abstract interface ResultListener
{
  public abstract void onResult(ArrayList items, int code, Object... args);
}
