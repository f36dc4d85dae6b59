/*
 * Callback that receives one result as an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

interface ResultSink {
    void send(Bundle result);
}
