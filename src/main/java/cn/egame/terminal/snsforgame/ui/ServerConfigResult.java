/*
 * Holds a server config response's code, server path and git value, plus the parser that produced
 * it.
 */
package cn.egame.terminal.snsforgame.ui;

public class ServerConfigResult {
	public String serverPath;
	public int git;
	public int code;
	final ServerConfigParser owner;

	public ServerConfigResult(ServerConfigParser owner) {
		this.owner = owner;
	}
}
