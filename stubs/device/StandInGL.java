/*
 * Stand-in for the device's GL, which the host has not: a GL10 whose calls do nothing and return
 * zero, so that the start and the tests can act as the GL thread.
 */
package device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL {

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == int.class) return 0;
					if (type == boolean.class) return false;
					return null;
				});
	}
}
