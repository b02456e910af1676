/*
 * Holds a response's code, its raw text or error message, and the parser that produced it.
 */
package cn.egame.terminal.snsforgame.ui;

public class RawResult {
	public int code;
	public String rawText;
	final RawResponseParser owner;

	public RawResult(RawResponseParser parser) {
		this.owner = parser;
	}
}
