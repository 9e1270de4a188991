// Stand-in for the UC game SDK (not served by any registry): thrown when a call is given no Activity.
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
	public AliLackActivityException() {
		super("no activity");
	}
}
