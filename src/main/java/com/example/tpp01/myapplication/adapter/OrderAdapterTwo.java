/*
 * A standalone BaseAdapter over a list of Orders that inflates orderlistitem and reuses row views
 * through a ViewHolder kept in the view's tag. getView fills the price, cover and status texts,
 * then attaches a DetailsClick and a ButtonClick. ButtonClick stores the button and state texts as
 * they were at bind time and branches on those stored strings. Both listeners look up the Order by
 * position only when clicked. The button leads to order details, a refund request in
 * TuiTiActivity, no action, or payment in ZjiFuActivity.
 */
package com.example.tpp01.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tpp01.myapplication.OrderXActivity;
import com.example.tpp01.myapplication.R;
import com.example.tpp01.myapplication.TuiTiActivity;
import com.example.tpp01.myapplication.ZjiFuActivity;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Order;
import com.example.tpp01.myapplication.utils.DataUtil;
import com.example.tpp01.myapplication.utils.ImageCir;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderAdapterTwo extends BaseAdapter {
	ImageCir cir;
	private Context context;
	private LayoutInflater inflater;
	private List<Order> orders;
	public OrderAdapterTwo(Activity activity, List<Order> list) {
		context=activity;
		orders=list;
		inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem still calls orders directly.
		return orders == null ? 0 : orders.size();
	}
	

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orderlistitem, null);
			vh = new ViewHolder(convertView);
			// The holder is stored in the tag so a recycled view skips the findViewById lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Order order_entity=orders.get(position);
		// 拍摄价格
		vh.order_place.setText(order_entity.getPrice());
		// 拍摄图片
		ImageCir.displayImage2Circle(vh.order_img,MyConfig.PAIPAI+order_entity.getCover());
		String state=order_entity.getStatus();
		int is_comment=order_entity.getIs_comment();
		if(state.equals("0")){
			vh.order_state.setText("未支付");
			vh.order_looka.setText("去支付");
		}else if(state.equals("1")){
			// Status "1" puts "支付尾款" in the state label, and ButtonClick later tests that text to
			// send "wk".
			vh.order_state.setText("支付尾款");
			vh.order_looka.setText("支付尾款");
		}else if(state.equals("2")){
			if(is_comment==0){
				vh.order_state.setText("待评价");
				vh.order_looka.setText("查看订单");
			}else if(is_comment==1){
				vh.order_state.setText("已完成");
				vh.order_looka.setText("查看订单");
			}
		}

		vh.message_ll.setOnClickListener(new DetailsClick(position));
		// This must come after the texts are set above, so ButtonClick captures this row's button and
		// state labels.
		vh.order_looka.setOnClickListener(new ButtonClick(position,vh.order_looka.getText().toString(), vh.order_state.getText().toString()));
		return convertView;
	}
	
	/**
	 * Caches the five child views, which are looked up once per inflated row.
	 */
	static class ViewHolder {
		ImageView order_img;
		TextView order_place;
		TextView order_state;
		TextView order_looka;
		LinearLayout message_ll;

		public ViewHolder(View view) {
			order_img = (ImageView) view.findViewById(R.id.order_img);
			order_place = (TextView) view.findViewById(R.id.order_place);
			order_state = (TextView) view.findViewById(R.id.order_state);
			order_looka=(TextView) view.findViewById(R.id.order_looka);
			message_ll=(LinearLayout) view.findViewById(R.id.message_ll);
		}
	}
	
	/**
	 * Reads orders.get(position) at click time, so it opens whatever order is at that index when
	 * tapped.
	 */
	class DetailsClick implements View.OnClickListener {
		public  int position;

		public DetailsClick(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			Order order = orders.get(position);
			Intent intent=new Intent(context,OrderXActivity.class);
			intent.putExtra("id",order.getId());
			intent.putExtra("status",order.getStatus());
			intent.putExtra("price",order.getPrice());
			intent.putExtra("Is_comment",order.getIs_comment());
			context.startActivity(intent);
		}
	}

	class ButtonClick implements View.OnClickListener {
		public  int position;
        public String buttonText;
		public String stateText;
		/**
		 * btn and statetxt are copies of the labels as they were during getView, not read live
		 * from the views.
		 */
		public ButtonClick(int i, String btn, String statetxt) {
			position = i;
			buttonText = btn;
			stateText = statetxt;
		}

		@Override
		public void onClick(View v) {
	Order order = orders.get(position);
			if(buttonText.equals("查看订单")){
				Intent intent=new Intent(context,OrderXActivity.class);
				intent.putExtra("id",order.getId());
				intent.putExtra("status",order.getStatus());
				intent.putExtra("price",order.getPrice());
				intent.putExtra("Is_comment",order.getIs_comment());
				context.startActivity(intent);
			}else if(buttonText.equals("申请退款")){
				// create_time is in seconds and is formatted as a yyyy-MM-dd string for
				// DataUtil.getSJCha. A result below -15 sends syte 1, otherwise 0, so -16 gives 1
				// and -15 gives 0.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(new Date(Long.parseLong(order.getCreate_time()) * 1000));
		long srk = DataUtil.getSJCha(time);
				if (srk < -15) {
					Intent intent=new Intent(context,TuiTiActivity.class);
					intent.putExtra("syte",1);
					intent.putExtra("order_id",order.getId());
					intent.putExtra("mid",order.getMid());
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context,TuiTiActivity.class);
					intent.putExtra("syte",0);
					intent.putExtra("order_id",order.getId());
					intent.putExtra("mid",order.getMid());
					context.startActivity(intent);
				}
			}else if(buttonText.equals("正在审核") || buttonText.equals("等待退款")){
				// 审核中或等待退款时点击不做处理
			}else{
				// Every other button text, such as "去支付" or "支付尾款", leads to payment.
				Intent intent=new Intent(context, ZjiFuActivity.class);
				intent.putExtra("work_title", order.getWork_title());
				intent.putExtra("price", order.getPrice());
				intent.putExtra("mid", order.getMid());
				intent.putExtra("to_mid", order.getWork_mid());
				intent.putExtra("order_id", order.getId());
				intent.putExtra("pay_price", order.getPay_price());
				intent.putExtra("phoname", order.getNickname());
				intent.putExtra("dq", order.getBook_date());
				intent.putExtra("order_no", order.getOrder_no());
				// For example, status "0" shows "未支付" and so sends "dj", while status "1" shows
				// "支付尾款" and sends "wk".
				if(stateText.equals("支付尾款")){
					intent.putExtra("price_type", "wk");
				}else{
					intent.putExtra("price_type", "dj");
				}
				context.startActivity(intent);
			}
	
		}


	}
}
