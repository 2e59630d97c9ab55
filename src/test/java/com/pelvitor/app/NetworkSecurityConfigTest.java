/*
 * Reads the compiled network security config and records each certificates element as its depth
 * and source. It expects the system store and a bundled raw chain at equal nesting, and expects
 * the chain's first certificate to name the SSL.com RSA root.
 */
package com.pelvitor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkSecurityConfigTest {
  @Test
  public void trustsSystemAndSslComChain() throws Exception {
    var res = RuntimeEnvironment.getApplication().getResources();
    var parser = res.getXml(R.xml.network_security_config);
    List<String> anchors = new ArrayList<>();
    for (int e = parser.next(); e != XmlResourceParser.END_DOCUMENT; e = parser.next()) {
      if (e == XmlResourceParser.START_TAG && parser.getName().equals("certificates")) {
        // A src given as a resource reference yields its id and is reported by full resource name;
        // a plain value such as system yields 0 and is reported as written.
        int raw = parser.getAttributeResourceValue(null, "src", 0);
        anchors.add(parser.getDepth() + ":" + (raw != 0 ? res.getResourceName(raw) : parser.getAttributeValue(null, "src")));
      }
    }
    assertEquals(List.of("4:system", "4:com.pelvitor.app:raw/ssl_com_chain"), anchors);
    var cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(res.openRawResource(R.raw.ssl_com_chain));
    assertTrue(cert.getSubjectX500Principal().getName().contains("SSL.com Root Certification Authority RSA"));
  }
}
