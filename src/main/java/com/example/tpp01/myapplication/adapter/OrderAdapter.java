/*
 * Shows Order rows in orderlistitem with the price, a circular cover, and a status label plus
 * action-button text chosen from status and is_comment. Each bind attaches a DetailsClick to the
 * row container and a ButtonClick to the action button, and both fetch their Order from the list
 * when they are built. DetailsClick opens OrderXActivity. ButtonClick opens OrderXActivity when
 * its text is "查看订单" and otherwise opens ZjiFuActivity with payment extras.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.OrderXActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.ZjiFuActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Order;
import com.example.tpp01.myapplication.utils.ImageCir;

import java.util.List;

public class OrderAdapter extends PxBaseAdapter<Order> {
	/**
	 * A shared field that ButtonClick overwrites on every click.
	 */
	Intent intent;
	ImageCir cir;
	/**
	 * Every bind reuses this field, so it holds only the most recently bound row; each listener
	 * keeps its own Order reference.
	 */
	Order order = null;
	public OrderAdapter(Activity activity, List<Order> list) {
		super(activity, list);
	}

	@Override
	public int getItemResourceId() {
		return R.layout.orderlistitem;
	}

	@Override
	public void initItemView(PxViewHolder vh, final List<Order> list, final int i) {

	  order = list.get(i);
		// 拍摄价格
		TextView tv_place = vh.view(R.id.order_place);
		tv_place.setText(order.getPrice());
		// 拍摄图片
		ImageView imgView = vh.view(R.id.order_img);
		 // The cover path is appended to MyConfig.PAIPAI to form the image address.
		 ImageCir.displayImage2Circle(imgView, MyConfig.PAIPAI+order.getCover());
		 imgView.setClickable(false);
		// status must be non-null because equals is called on it. "0" means unpaid, "1" means
		// waiting for the balance, and "2" is split by is_comment 0 or 1. Any other combination
		// leaves both texts as the view already had them.
		String state=order.getStatus();
		int is_comment=order.getIs_comment();
		//états de commande
		if(state.equals("0")){
			TextView tv_state = vh.view(R.id.order_state);
			tv_state.setText("未支付");
			TextView tv_looka = vh.view(R.id.order_looka);
			tv_looka.setText("去支付");
		}else if(state.equals("1")){
			TextView tv_state = vh.view(R.id.order_state);
			tv_state.setText("等待支付尾款");
			TextView tv_looka = vh.view(R.id.order_looka);
			tv_looka.setText("支付尾款");
		}else if(state.equals("2")){
			if(is_comment==0){
				TextView tv_state = vh.view(R.id.order_state);
				tv_state.setText("待评价");
				TextView tv_looka = vh.view(R.id.order_looka);
				tv_looka.setText("查看订单");
			}else if(is_comment==1){
				TextView tv_state = vh.view(R.id.order_state);
				tv_state.setText("已完成");
				TextView tv_looka = vh.view(R.id.order_looka);
				tv_looka.setText("查看订单");
			}
		}


		LinearLayout ll=vh.view(R.id.message_ll);
		// setOnClickListener replaces the earlier listener, so a reused row view acts for the
		// position it was last bound to.
		ll.setOnClickListener(new DetailsClick(i));
		TextView looka= vh.view(R.id.order_looka);
		looka.setOnClickListener(new ButtonClick(i));

	}
	/**
	 * Takes its Order from the list in the constructor, so a click opens the order that was at
	 * this position when the row was bound.
	 */
	class DetailsClick implements View.OnClickListener {
		public  int position;
         Order rowOrder;
        public DetailsClick (int i) {
			position = i;
			rowOrder = list.get(position);
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,OrderXActivity.class);
			intent.putExtra("id",rowOrder.getId());
			intent.putExtra("status",rowOrder.getStatus());
			intent.putExtra("price",rowOrder.getPrice());
			intent.putExtra("Is_comment",rowOrder.getIs_comment());
			context.startActivity(intent);
		}
	}
	/**
	 * Branches on the clicked view's current text. The view must be a TextView, because onClick
	 * casts it.
	 */
	class ButtonClick implements View.OnClickListener {
		public  int position;
        Order rowOrder;
		public ButtonClick(int i) {
			position = i;
			rowOrder = list.get(position);
		}

		@Override
		public void onClick(View v) {
		   final TextView f=(TextView) v;
			if(f.getText().equals("查看订单")){
				intent=new Intent(context,OrderXActivity.class);
				intent.putExtra("id", rowOrder.getId());
				intent.putExtra("status", rowOrder.getStatus());
				intent.putExtra("price", rowOrder.getPrice());
				intent.putExtra("Is_comment", rowOrder.getIs_comment());
				context.startActivity(intent);
			}else{
				// Any other button text, such as "去支付" or "支付尾款", opens ZjiFuActivity with the
				// order, payee and booking extras.
				intent=new Intent(context, ZjiFuActivity.class);
				intent.putExtra("work_title", rowOrder.getWork_title());
				intent.putExtra("price", rowOrder.getPrice());
				intent.putExtra("mid", rowOrder.getMid());
				intent.putExtra("to_mid", rowOrder.getWork_mid());
				intent.putExtra("order_id", rowOrder.getId());
				intent.putExtra("pay_price", rowOrder.getPay_price());
				intent.putExtra("username", rowOrder.getTruename());
				intent.putExtra("dq", rowOrder.getBook_date());
				intent.putExtra("order_no", rowOrder.getOrder_no());
				// This row's status "1" (等待支付尾款) means the balance payment ("wk"). Anything else is
				// sent as "dj".
				if(rowOrder.getStatus().equals("1")){
					intent.putExtra("price_type", "wk");
				}else{
					intent.putExtra("price_type", "dj");
				}
				context.startActivity(intent);
			}
	
		}

	}
	
}
