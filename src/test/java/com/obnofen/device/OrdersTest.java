/*
 * Robolectric tests drive the app's goods, order, payment, refund, gift, ticket, comment, collect
 * and merchant screens against the server at server.baseUrl(). Most tests log in, start a screen
 * with an intent, click a view, follow the activity that click starts, and then assert on two
 * things: what the views show, and the rows that rows(...) returns after the action. The helpers
 * shown and item read list contents. The helpers with and row build the serialized MyRow extras
 * the screens read. The helper order finds a stored order by id, and decode reads the code
 * pictures the server serves.
 */
package com.obnofen.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.obnofen.device.op.GetOrderList;
import com.obnofen.domain.GolfCriteria;
import com.obnofen.touchhealth.R;
import com.obnofen.touchhealth.wxapi.WXPayEntryActivity;
import com.obnofen.util.MyRow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Goods, orders and their payment, refunds and gifts, tickets, comments, consults, collects, merchants. */
public class OrdersTest extends AppTest {

	/** One field of each row a list shows (list headers left out). */
	private List<String> shown(Activity a, int id, String field) {
		ListView list = (ListView) a.findViewById(id);
		List<String> out = new ArrayList<String>();
		// A ListView with header views hands back an adapter whose count includes those headers,
		// and getItemAtPosition uses the same positions. Starting at getHeaderViewsCount therefore
		// skips the headers. For example, with one header and two rows the count is 3, so i takes
		// the values 1 and 2.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			// Every item in this range must be a MyRow, or the cast throws.
			out.add(((MyRow) list.getItemAtPosition(i)).getString(field));
		}
		return out;
	}

	private Intent with(Class<?> screen, String key, MyRow row) {
		Bundle b = new Bundle();
		// Screens read this key with getSerializableExtra, and its case must match theirs: goods
		// and club details read "Row", while payment and order details read "row".
		b.putSerializable(key, row);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
	}

	private MyRow row(Object... pairs) {
		MyRow r = new MyRow();
		// The arguments alternate key, value. For example, row("ID", 501, "Name", n) stores two
		// entries. Each key must be a String, and an odd count of arguments throws at pairs[i +
		// 1].
		for (int i = 0; i < pairs.length; i += 2) {
			r.put((String) pairs[i], pairs[i + 1]);
		}
		return r;
	}

	private Map<String, Object> order(Object id) {
		for (Map<String, Object> r : rows("order")) {
			// Both sides go through String.valueOf, so an int id such as 501 matches a stored
			// "501". The null returned below is what the tests check to confirm a deletion.
			if (String.valueOf(r.get("OrderID")).equals(String.valueOf(id))) {
				return r;
			}
		}
		return null;
	}

	/** The text of the code picture the server serves at this address, read with zxing. */
	private String decode(String address) throws Exception {
		// Only pictures from the server at server.baseUrl() are read.
		assertTrue(address.startsWith(server.baseUrl()));
		BufferedImage p = ImageIO.read(new URL(address));
		// getRGB fills packed ARGB ints row by row with a scan size of the width, which is the
		// layout RGBLuminanceSource expects.
		int[] px = p.getRGB(0, 0, p.getWidth(), p.getHeight(), null, 0, p.getWidth());
		// HybridBinarizer thresholds the picture locally, and MultiFormatReader tries each barcode
		// format in turn. This lets the same method read both a QR code and a bar code. It throws
		// if no code is found.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(p.getWidth(), p.getHeight(), px)))).getText();
	}

	/** The item view of a list row, as the list shows it. */
	private View item(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// populateItems lays out the list so its adapter holds live items. Passing a null
		// convertView makes getView inflate a fresh item view whose child views can be clicked.
		shadowOf(list).populateItems();
		return list.getAdapter().getView(position, null, list);
	}

	private void clickDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// The idle lets the work the button posts run before the test asserts on it.
		idle();
	}

	/** The payment provider's notice to the server that an order was paid: test code alone. */
	private void providerReportsPaid(Object orderId) throws Exception {
		// The notice marks the order paid and gives it two unused codes for goods 501 with a
		// CanUseCount of 2. That count is why the refund screen later starts at 2 and refuses a
		// third.
		String body = "{\"orderID\":\"" + orderId + "\",\"OrderStatus\":1,\"Status\":1,\"IsCanRefund\":true,"
				+ "\"IsCanActive\":true,\"CanUseCount\":2,\"ActiveEndDate\":\"2030/12/31\",\"CanUse\":["
				+ "{\"ID\":9001,\"GoodsID\":501,\"ValidCode\":\"90010001\",\"OrderCode\":\"90010001\",\"GiveStatus\":0},"
				+ "{\"ID\":9002,\"GoodsID\":501,\"ValidCode\":\"90020002\",\"OrderCode\":\"90020002\",\"GiveStatus\":0}]}";
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "PostPayment").openConnection();
		// Setting doOutput makes HttpURLConnection send a POST carrying the body.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode sends the request and waits for its reply.
		assertEquals(200, c.getResponseCode());
	}

	/** The goods' detail, opened with the goods row as the lists that show goods hand it on. */
	private ProductDetailActivity goods(int id, String name) {
		return start(ProductDetailActivity.class, with(ProductDetailActivity.class, "Row", row("ID", id, "Name", name)));
	}

	@Test
	public void goodsDetailShowsTheGoodsItsCommentsAndTheShopsGoodsAndItsIntro() {
		ProductDetailActivity d = goods(501, "动感单车体验卡");
		// The values checked below come from the server's data for goods 501.
		assertEquals("动感单车体验卡", text(d, R.id.club_name));
		assertEquals("59.00", text(d, R.id.changed_money));
		assertEquals("5/20", text(d, R.id.already_sell));
		assertEquals("010-66660001", text(d, R.id.number));
		assertEquals(List.of("教练很专业，强度刚好。"), shown(d, R.id.comment_list, "ComContent"));
		assertEquals(List.of("李四"), shown(d, R.id.comment_list, "UserName"));
		// containsAll is used because the shop's list may hold other goods and its order is not
		// checked.
		assertTrue(shown(d, R.id.product_list, "Name").containsAll(List.of("健身月卡", "动感单车体验卡", "拳击私教课")));
		// The description runs past three lines: the entry to read it all shows.
		assertEquals(View.VISIBLE, d.findViewById(R.id.see_detail).getVisibility());
		click(d, R.id.see_detail);
		ProductIntrosActivity intro = follow(d, ProductIntrosActivity.class);
		assertEquals("产品详情", text(intro, R.id.header_title));
		assertEquals(View.VISIBLE, intro.findViewById(R.id.details).getVisibility());
	}

	@Test
	public void goodsAreCollectedAndUncollectedFromTheirDetail() {
		login("zhangsan");
		ProductDetailActivity d = goods(501, "动感单车体验卡");
		assertFalse(((CheckBox) d.findViewById(R.id.collect)).isChecked());
		click(d, R.id.collect);
		// Collecting stores a row typed "3" for goods, with the goods name as its headline. The
		// second click below removes it again.
		assertTrue(rows("collect").stream().anyMatch(r -> "501".equals(String.valueOf(r.get("CollectID")))
				&& "3".equals(r.get("CollectType")) && "动感单车体验卡".equals(r.get("Headline"))));
		click(d, R.id.collect);
		assertTrue(rows("collect").stream().noneMatch(r -> "501".equals(String.valueOf(r.get("CollectID")))));
	}

	@Test
	public void anOrderBoughtIsListedPaidForUnpaidAndAfterPaymentRefunded() throws Exception {
		login("zhangsan");
		ProductDetailActivity d = goods(501, "动感单车体验卡");
		click(d, R.id.quick_buy);
		CreateOrderActivity buy = follow(d, CreateOrderActivity.class);
		// Quantity goes from 1 to 2, so the sum is 2 × 59.00 = 118.00.
		click(buy, R.id.plus);
		assertEquals("118.00", text(buy, R.id.sum_money));
		click(buy, R.id.comfim_pay);
		// The screen that confirming starts carries the newly stored order under "row", and its id
		// is read from there.
		Intent pay = nextStarted(buy);
		String id = ((MyRow) pay.getSerializableExtra("row")).getString("OrderID");
		Map<String, Object> o = order(id);
		assertEquals("501", String.valueOf(o.get("GoodsID")));
		assertEquals("2", String.valueOf(o.get("GoodsNum")));
		// OrderStatus 0 is what an order holds while unpaid, matching the status 0 tab opened
		// next.
		assertEquals("0", String.valueOf(o.get("OrderStatus")));

		// The unpaid tab lists it; its pay button opens the payment of that order.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("status", 0).putExtra("clickId", 2);
		MyOrderActivity orders = start(MyOrderActivity.class, i);
		int at = shown(orders, R.id.near_club_listView, "OrderID").indexOf(id);
		// The list's BillTotal is "118" with no decimals, while the payment screen formats it as
		// "¥118.00".
		assertEquals("118", shown(orders, R.id.near_club_listView, "BillTotal").get(at));
		item(orders, R.id.near_club_listView, at).findViewById(R.id.payment).performClick();
		OrderPayActivity p = follow(orders, OrderPayActivity.class);
		assertEquals("¥118.00", text(p, R.id.price));
		assertTrue(((RadioButton) p.findViewById(R.id.bao_pay)).isChecked());
		click(p, R.id.pay);
		// The default payment answers asynchronously. The loop waits up to 250 × 20 ms = 5 s,
		// running pending work each round, until the failure toast appears.
		for (int n = 0; n < 250 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); n++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The pay type is stored even though the payment failed, and the status stays unpaid.
		assertEquals("1", String.valueOf(order(id).get("PayType")));
		assertEquals("0", String.valueOf(order(id).get("OrderStatus")));

		providerReportsPaid(id);
		// Once the server has the notice, the order appears under status 1, the tab opened here.
		i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("status", 1).putExtra("clickId", 1);
		orders = start(MyOrderActivity.class, i);
		at = shown(orders, R.id.near_club_listView, "OrderID").indexOf(id);
		clickItem((ListView) orders.findViewById(R.id.near_club_listView), at);
		MyOrderDetailActivity detail = follow(orders, MyOrderDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ordercancel).getVisibility());
		click(detail, R.id.ordercancel);
		RefundActivity refund = follow(detail, RefundActivity.class);
		// The count starts at 2 from CanUseCount, so one click on plus exceeds it and shows the
		// max_refund toast.
		assertEquals("2", text(refund, R.id.refund_num));
		click(refund, R.id.plus);
		assertEquals(str(R.string.max_refund), ShadowToast.getTextOfLatestToast());
		// The reason chosen is the one at position 1 of the reason list.
		clickItem((ListView) refund.findViewById(R.id.reason_list), 1);
		click(refund, R.id.refund);
		Map<String, Object> r = rows("refund").get(rows("refund").size() - 1);
		assertEquals(id, String.valueOf(r.get("OrderID")));
		assertEquals("买多了", r.get("refundReason"));
		// After the refund is requested, the order's status becomes 2.
		assertEquals("2", String.valueOf(order(id).get("OrderStatus")));
		RefundDetailActivity shownRefund = follow(refund, RefundDetailActivity.class);
		// The refund screen writes the full-width "￥" and no decimals, unlike the payment screen.
		assertEquals("￥118", text(shownRefund, R.id.price));
		assertEquals("支付宝", text(shownRefund, R.id.account));
		assertTrue(((RadioButton) shownRefund.findViewById(R.id.has_apply)).isChecked());
		assertFalse(((RadioButton) shownRefund.findViewById(R.id.refunding)).isChecked());
	}

	@Test
	public void weChatPayAnswersUnpaidThroughItsEntryScreen() {
		login("zhangsan");
		// IsCanstorepay false means the paying-at-the-club choice is not in play, so only the
		// online choices are tested.
		MyRow pay = row("orderName", "动感单车体验卡", "TotalAmount", "59", "OrderID", "501", "IsCanstorepay", false);
		OrderPayActivity p = start(OrderPayActivity.class, with(OrderPayActivity.class, "row", pay));
		click(p, R.id.wei_pay_layout);
		assertTrue(((RadioButton) p.findViewById(R.id.wei_pay)).isChecked());
		click(p, R.id.pay);
		// Choosing the second button stores PayType 2, where the default choice stored 1.
		assertEquals("2", String.valueOf(order(501).get("PayType")));
		WXPayEntryActivity entry = follow(p, WXPayEntryActivity.class);
		// The entry screen finishes itself and reports the failure. It opens nothing further on
		// the payment screen.
		assertTrue(entry.isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(p));
	}

	@Test
	public void goodsPaidAtTheClubAreOrderedThenCancelled() {
		login("zhangsan");
		ProductDetailActivity d = goods(502, "游泳单次票");
		click(d, R.id.quick_buy);
		CreateOrderActivity buy = follow(d, CreateOrderActivity.class);
		click(buy, R.id.comfim_pay);
		OrderPayActivity p = follow(buy, OrderPayActivity.class);
		// For goods 502 the screen preselects paying at the club, and confirming stores PayType 3
		// without any provider step.
		assertTrue(((RadioButton) p.findViewById(R.id.shop_to_pay)).isChecked());
		click(p, R.id.pay);
		MyOrderDetailActivity detail = follow(p, MyOrderDetailActivity.class);
		String id = detail.getIntent().getStringExtra("OrderID");
		assertEquals("3", String.valueOf(order(id).get("PayType")));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.store_pay_layout).getVisibility());
		assertEquals("游泳单次票", text(detail, R.id.product_name));
		click(detail, R.id.ordercancel);
		// Cancelling an order that is paid at the club deletes the order row and closes the
		// detail.
		assertNull(order(id));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void soldOutGoodsCannotBeOrdered() {
		login("zhangsan");
		ProductDetailActivity d = goods(503, "拳击私教课");
		click(d, R.id.quick_buy);
		CreateOrderActivity buy = follow(d, CreateOrderActivity.class);
		int before = rows("order").size();
		// Goods 503 has none left, so confirming shows the left0 toast and stores no order.
		click(buy, R.id.comfim_pay);
		assertEquals(str(R.string.left0), ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows("order").size());
	}

	@Test
	public void myOrdersAreListedByStatusAndAnUnpaidOneDeleted() {
		login("zhangsan");
		// Status -1 with clickId 4 opens the tab listing every order, in id order.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("status", -1).putExtra("clickId", 4);
		MyOrderActivity a = start(MyOrderActivity.class, i);
		assertEquals(List.of("501", "502", "503", "504"), shown(a, R.id.near_club_listView, "OrderID"));
		((RadioButton) a.findViewById(R.id.order_refund_pay)).setChecked(true);
		idle();
		assertEquals(List.of("504"), shown(a, R.id.near_club_listView, "OrderID"));
		((RadioButton) a.findViewById(R.id.order_title_unpay)).setChecked(true);
		idle();
		assertEquals(List.of("501", "503"), shown(a, R.id.near_club_listView, "OrderID"));
		ListView list = (ListView) a.findViewById(R.id.near_club_listView);
		// The long click is called directly with a null view. Position 0 is 501, the first unpaid
		// order, and the positive button of the dialog confirms the deletion.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNull(order(501));
		assertEquals(List.of("503"), shown(a, R.id.near_club_listView, "OrderID"));
	}

	@Test
	public void payingAnOrderListedBeforeTheNextPagePaysThatOrder() {
		login("zhangsan");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("status", 0).putExtra("clickId", 2);
		MyOrderActivity a = start(MyOrderActivity.class, i);
		// A page size of 1 makes the first page hold only order 501.
		ReflectionHelpers.<GolfCriteria>getField(a, "c").PageSize = 1;
		a.refreshData(true, GetOrderList.class);
		idle();
		ListView list = (ListView) a.findViewById(R.id.near_club_listView);
		AbsListView.OnScrollListener end = ReflectionHelpers.getField(list, "mOnScrollListener");
		// A first visible item of 0 with every item visible tells the scroll listener that the end
		// of the list is reached, so it loads the next page and appends 503.
		end.onScroll(list, 0, list.getCount(), list.getCount());
		idle();
		assertEquals(List.of("501", "503"), shown(a, R.id.near_club_listView, "OrderID"));
		// After the append, the pay button of row 0 must still open order 501, not the row of the
		// latest page.
		item(a, R.id.near_club_listView, 0).findViewById(R.id.payment).performClick();
		assertEquals("501", ((MyRow) nextStarted(a).getSerializableExtra("row")).getString("OrderID"));
	}

	@Test
	public void orderDetailShowsItsCodesWithTheirQrAndGivesThemToAFriend() throws Exception {
		login("zhangsan");
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, with(MyOrderDetailActivity.class, "row", row("OrderID", "502")));
		assertEquals("力健健身中心", text(d, R.id.club_name));
		assertEquals("2030-12-31", text(d, R.id.ticket_validity));
		assertEquals(View.VISIBLE, d.findViewById(R.id.give).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.comment).getVisibility());
		clickItem((ListView) d.findViewById(R.id.order_paid_listView), 0);
		// Tapping a code opens a dialog that shows the code's value.
		assertEquals("50210001", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.order_verify_vealue)).getText().toString());
		MyRow code = (MyRow) ((ListView) d.findViewById(R.id.order_paid_listView)).getItemAtPosition(0);
		// QRCode and BarCode are addresses on the server whose pictures must both decode to the
		// code's own value.
		assertEquals("50210001", decode(code.getString("QRCode")));
		assertEquals("50210001", decode(code.getString("BarCode")));
		click(d, R.id.give);
		OrderGiveFriendActivity g = follow(d, OrderGiveFriendActivity.class);
		click(g, R.id.plus);
		// The order has fewer codes than the count after plus, so the canuse_max_number toast
		// shows and the count is not raised.
		assertEquals(str(R.string.canuse_max_number), ShadowToast.getTextOfLatestToast());
		type(g, R.id.give_content, "送你一节课");
		click(g, R.id.give);
		Map<String, Object> gift = rows("gift").get(0);
		// The gift row refers to the detail id of the code given, not to the order id.
		assertEquals("5021", gift.get("DetailID"));
		assertEquals("送你一节课", gift.get("Msg"));
		// Opened again, the code is marked given and is not offered again.
		d = start(MyOrderDetailActivity.class, with(MyOrderDetailActivity.class, "row", row("OrderID", "502")));
		assertEquals(View.VISIBLE, item(d, R.id.order_paid_listView, 0).findViewById(R.id.is_give).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.give).getVisibility());
		// My gifts list it, its detail with the message typed.
		MyGiveActivity mine = start(MyGiveActivity.class);
		assertEquals(List.of("动感单车体验卡"), shown(mine, R.id.near_club_listView, "GoodsName"));
		// "0/1" reads as none of one code drawn by the friend so far.
		assertEquals("0/1", text(item(mine, R.id.near_club_listView, 0), R.id.draw));
		clickItem((ListView) mine.findViewById(R.id.near_club_listView), 0);
		MyOrderGiveDetailActivity shown = follow(mine, MyOrderGiveDetailActivity.class);
		assertEquals("送你一节课", text(shown, R.id.give_content));
		assertEquals("1个", text(shown, R.id.number));
	}

	@Test
	public void refundedOrderShowsItsRefund() {
		login("zhangsan");
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, with(MyOrderDetailActivity.class, "row", row("OrderID", "504")));
		// Order 504 has been refunded, so its detail shows a refund list, and tapping the refund
		// opens that refund's state.
		assertEquals(View.VISIBLE, d.findViewById(R.id.refund_layout).getVisibility());
		clickItem((ListView) d.findViewById(R.id.refund_listView), 0);
		RefundDetailActivity r = follow(d, RefundDetailActivity.class);
		assertEquals("￥300", text(r, R.id.price));
		assertEquals("微信", text(r, R.id.account));
		assertTrue(((RadioButton) r.findViewById(R.id.finish)).isChecked());
	}

	@Test
	public void ticketsAreListedByStateAndShowTheirQr() {
		login("zhangsan");
		TicketListActivity a = start(TicketListActivity.class);
		// The first tab lists every ticket; the used tab below narrows the list to 502's ticket.
		assertEquals(List.of("T5010001", "T5020002"), shown(a, R.id.near_club_listView, "OrderNo"));
		click(a, R.id.used_ticket);
		assertEquals(List.of("T5020002"), shown(a, R.id.near_club_listView, "OrderNo"));
		clickItem((ListView) a.findViewById(R.id.near_club_listView), 0);
		TicketDetailActivity t = follow(a, TicketDetailActivity.class);
		assertEquals("蓝海游泳馆", text(t, R.id.club_name));
		// The detail builds the QR picture itself, and tapping it enlarges it in a dialog.
		assertNotNull(((ImageView) t.findViewById(R.id.two_dimension_code)).getDrawable());
		click(t, R.id.two_dimension_code);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myCommentsOnClubsAndCoachesAreListedByReplyAndByType() {
		login("zhangsan");
		comment(start(TrainClubDetailActivity.class, with(TrainClubDetailActivity.class, "Row", row("ID", 201))),
				R.id.write_comment, "淋浴间很干净");
		Intent coach = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
				.putExtra("coachID", 202).putExtra("shopId", 201);
		comment(start(CoachDetailActivity.class, coach), R.id.comment, "拉伸讲得清楚");
		login("coach_wang");
		CoachDetailActivity d = start(CoachDetailActivity.class, coach);
		// The reply is given as coach_wang to the coach comment shown at position 3.
		item(d, R.id.comment_list, 3).findViewById(R.id.reply).performClick();
		ReplyCommentActivity r = follow(d, ReplyCommentActivity.class);
		type(r, R.id.content, "多做几组");
		click(r, R.id.launch);

		login("zhangsan");
		MyConsultListActivity a = start(MyConsultListActivity.class);
		assertEquals(List.of("环境不错，器械新。", "淋浴间很干净", "讲解细致，动作很到位。", "瑜伽课很放松。", "拉伸讲得清楚"),
				shown(a, R.id.near_club_listView, "content"));
		click(a, R.id.not_reply);
		assertEquals(List.of("淋浴间很干净", "瑜伽课很放松。"), shown(a, R.id.near_club_listView, "content"));
		// A club row shows the club's name as its type, while a coach row, checked below, shows
		// the fixed coach label and the reply text.
		assertEquals("朝阳动感健身", text(item(a, R.id.near_club_listView, 0), R.id.consult_type));
		click(a, R.id.replied);
		assertEquals(List.of("环境不错，器械新。", "讲解细致，动作很到位。", "拉伸讲得清楚"), shown(a, R.id.near_club_listView, "content"));
		assertEquals("教练", text(item(a, R.id.near_club_listView, 2), R.id.consult_type));
		assertEquals("多做几组", text(item(a, R.id.near_club_listView, 2), R.id.consult_reply));

		MyCommentListActivity c = start(MyCommentListActivity.class);
		((RadioButton) c.findViewById(R.id.replied)).setChecked(true);
		// An idle follows each change of filter so the reload it triggers has run before the list
		// is read.
		idle();
		// In the comment list, menu position 1 picks the merchant type, 2 picks the coach type,
		// and 0 shows every type.
		c.menuSelected(c.findViewById(R.id.comment_type_layout), 1);
		idle();
		assertEquals(List.of("淋浴间很干净", "瑜伽课很放松。"), shown(c, R.id.near_club_listView, "content"));
		((RadioButton) c.findViewById(R.id.my_consult)).setChecked(true);
		idle();
		c.menuSelected(c.findViewById(R.id.comment_type_layout), 1);
		idle();
		assertEquals("商家", text(c, R.id.comment_type_tv));
		assertEquals(List.of("环境不错，器械新。", "淋浴间很干净"), shown(c, R.id.near_club_listView, "content"));
		c.menuSelected(c.findViewById(R.id.comment_type_layout), 2);
		idle();
		assertEquals(List.of("讲解细致，动作很到位。", "瑜伽课很放松。", "拉伸讲得清楚"), shown(c, R.id.near_club_listView, "content"));

		// A filter without comments shows the empty view; one with comments takes it away again.
		login("lisi");
		comment(start(TrainClubDetailActivity.class, with(TrainClubDetailActivity.class, "Row", row("ID", 201))),
				R.id.write_comment, "场地宽敞");
		MyCommentListActivity l = start(MyCommentListActivity.class);
		((RadioButton) l.findViewById(R.id.replied)).setChecked(true);
		idle();
		l.menuSelected(l.findViewById(R.id.comment_type_layout), 2);
		idle();
		// lisi has no replied coach comments, so that filter shows the empty view. Choosing every
		// type then lists the one club comment and hides the empty view.
		assertEquals(View.VISIBLE, l.findViewById(com.obnofen.common.R.id.emptyview).getVisibility());
		l.menuSelected(l.findViewById(R.id.comment_type_layout), 0);
		idle();
		assertEquals(List.of("场地宽敞"), shown(l, R.id.near_club_listView, "content"));
		assertEquals(View.GONE, l.findViewById(com.obnofen.common.R.id.emptyview).getVisibility());
	}

	/** Writes a comment in the form the screen's button opens. */
	private void comment(Activity a, int button, String text) {
		click(a, button);
		WriteCommentActivity w = follow(a, WriteCommentActivity.class);
		type(w, R.id.comment_tip, text);
		click(w, R.id.launch);
	}

	@Test
	public void aGoodsCommentIsRefusedEmptyThenStoredAndShown() {
		login("zhangsan");
		MyCommentListActivity a = start(MyCommentListActivity.class);
		assertEquals(List.of("动感单车体验卡"), shown(a, R.id.near_club_listView, "GoodsName"));
		item(a, R.id.near_club_listView, 0).findViewById(R.id.just_comment).performClick();
		WriteProductCommentActivity w = follow(a, WriteProductCommentActivity.class);
		int before = rows("goodsComment").size();
		// An empty comment is refused with the input_reply toast, and no row is stored.
		click(w, R.id.launch);
		assertEquals(str(R.string.input_reply), ShadowToast.getTextOfLatestToast());
		assertEquals(before, rows("goodsComment").size());
		type(w, R.id.comment_tip, "单车课很带劲");
		click(w, R.id.launch);
		assertTrue(w.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		// The new comment is shown after the existing one, and the goods then leave the list of
		// goods still waiting for a comment.
		assertEquals(List.of("教练很专业，强度刚好。", "单车课很带劲"), shown(goods(501, "动感单车体验卡"), R.id.comment_list, "ComContent"));
		assertTrue(shown(start(MyCommentListActivity.class), R.id.near_club_listView, "GoodsName").isEmpty());
	}

	@Test
	public void collectsAreListedByTypeOpenTheirItemAndAreCancelled() {
		login("zhangsan");
		MyCollectListActivity a = start(MyCollectListActivity.class);
		// The array index equals the menu position of each collect type, so each type's first row
		// must open the screen at the same index.
		Class<?>[] screens = { TrainClubDetailActivity.class, ProductDetailActivity.class, InformationDetailActivity.class,
				KnowledgeDetailActivity.class, EquipmentDetailActivity.class, BBSDetailActivity.class,
				MyTalentDetailActivity.class, RecruitDetailActivity.class };
		for (int type = 0; type < screens.length; type++) {
			a.menuSelected(a.findViewById(R.id.collect_type_layout), type);
			idle();
			item(a, R.id.collect_list, 0).performClick();
			assertEquals(screens[type].getName(), nextStarted(a).getComponent().getClassName());
		}
		a.menuSelected(a.findViewById(R.id.collect_type_layout), 1);
		idle();
		assertEquals(List.of("游泳单次票", "拳击私教课"), shown(a, R.id.collect_list, "Headline"));
		// Long-pressing the first goods collect, 502, and confirming the dialog removes its row
		// and its list entry.
		item(a, R.id.collect_list, 0).performLongClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(rows("collect").stream().noneMatch(r -> "502".equals(String.valueOf(r.get("CollectID")))));
		assertEquals(List.of("拳击私教课"), shown(a, R.id.collect_list, "Headline"));
	}

	@Test
	public void merchantPageShowsTheMerchantImage() {
		AmMerchantActivity a = start(AmMerchantActivity.class);
		android.webkit.WebView wv = (android.webkit.WebView) a.findViewById(R.id.webView);
		assertEquals(View.VISIBLE, wv.getVisibility());
		// The page is loaded as HTML data, and that data must point at the merchant picture on the
		// server.
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains(server.baseUrl() + "img/merchant_join.jpg"));
	}
}
