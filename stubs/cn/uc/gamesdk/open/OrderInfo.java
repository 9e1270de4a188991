// Stand-in for the UC game SDK (not served by any registry): the order that events 7 and 8 carry.
package cn.uc.gamesdk.open;

public class OrderInfo {
}
