/*
 * Binder interface that holds only its descriptor string, built by replacing each '$' with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface PostMessageServiceBinder extends IInterface
{

    public static final String DESCRIPTOR = "android$support$customtabs$IPostMessageService".replace('$', '.');

}
