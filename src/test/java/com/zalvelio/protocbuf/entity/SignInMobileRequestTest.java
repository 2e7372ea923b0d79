/*
 * Serialises a SignInMobileRequest built with a mobile number, password and area code to protobuf
 * bytes. It parses those bytes back and checks that each of the three fields keeps its value.
 */
package com.zalvelio.protocbuf.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignInMobileRequestTest {

    /** The login screen builds this request; the sign-in coder sends its bytes. */
    @Test
    public void signInRequestSurvivesTheWire() throws Exception {
        Sign.SignInMobileRequest req = Sign.SignInMobileRequest.newBuilder()
                .setMobile("13800000000")
                .setPassword("secret")
                .setAreaCode(86)
                .build();

        // toByteArray and parseFrom are the protobuf wire form in which the request travels.
        Sign.SignInMobileRequest back = Sign.SignInMobileRequest.parseFrom(req.toByteArray());

        assertEquals("13800000000", back.getMobile());
        assertEquals("secret", back.getPassword());
        assertEquals(86, back.getAreaCode());
    }
}
