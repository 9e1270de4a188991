// Stand-in for the UC game SDK (not served by any registry): the order that event 7 carries, and
// event 8 after it.
package cn.uc.gamesdk.open;

public class OrderInfo {
}
