/*
 * Builds a fixed list of ten products (subject, description, price in yuan) when the class loads
 * and serves it through one shared instance; getPosition maps a price string back to its index.
 */
package com.oblelio.alipay;

/**
 * 这里定义所要支付的各个产品项，需要自行修改定义，其中具体到Product类
 * 其中PayProducts是单例模式的类，负责提供产品项信息
 * 
 */
public class PayProducts {
	
	public static class Product {
		public String subject;// 产品名称，例如“金币充值”
		public String body;// 产品描述，例如“购买1000金币只需60元”
		public String price;
		
		public Product(String _subject, String _body, String _price) {
			subject = _subject;
			body = _body;
			price = _price;
		}
	}
	
	private static Product[] products = null;
	
	/**
	 * Declared after products on purpose: static initializers run in text order, so the null
	 * initializer above runs first and this constructor then fills the array.
	 */
	private static PayProducts _instance = new PayProducts();
	private PayProducts() {
		products = new Product[]{
				createProduct("测试1元宝", "测试获得1元宝", "0.1"),
				createProduct("测试10元宝", "测试获得10元宝", "1"),
				createProduct("100元宝", "获得100元宝，另赠5元宝", "10"),
				createProduct("周基金", "3项特权+每日领100元宝", "28"),
				createProduct("500元宝", "使用后获得500元宝", "50"),
				createProduct("1000元宝", "获得1000元宝，另赠70元宝", "100"),
				createProduct("月基金", "4项特权+每日领200元宝", "298"),
				createProduct("3000元宝", "获得3000元宝", "300"),
				createProduct("6000元宝", "获得6000元宝，另赠550元宝", "600"),
				createProduct("10000元宝", "获得10000元宝", "1000"),
				};
	}
	public static PayProducts getInstance() {
		return _instance;
	}
	
	public Product[] getProducts() {
		return products;
	}

	
	private Product createProduct(String _subject, String _body, String _price) {
		return new Product(_subject, _body, _price);
	}
	
	/**
	 * Exact string match on price, and the first hit wins: "10" gives 2, while "10.0" or an
	 * unknown price gives 0, the same as the first product.
	 */
	public int getPosition(String rmb) {
		for(int i = 0; i < products.length; ++i) {
			if(products[i].price.equals(rmb)) {
				return i;
			}
		}
		return 0;
	}
}
