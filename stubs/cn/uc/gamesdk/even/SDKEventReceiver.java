// Stand-in for the UC game SDK (not served by any registry): the receiver type that the SDK's
// events reach through methods annotated with Subscribe.
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
