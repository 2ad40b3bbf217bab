/*
 * Exercises the connector against the live endpoints under JUnit 3. The constructor creates the
 * Connector with a ConnetorContext, testreg posts a registration with a callback that prints the
 * status, and test2 fetches the full stock list and fails unless the status is 200.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.ICallBack;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpGetRequest;
import com.talrito.app.web.impl.HttpPostRequest;

import java.io.IOException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ProtocolStackTest extends TestCase {

    public ProtocolStackTest() {
	// JUnit 3 builds a new instance for each test method, so the connector is created again before
	// every test.
	Connector.createConnector(new ConnetorContext());
    }

    /**
     * Contains no assertion: it fails only if an exception is thrown, and the callback's output is
     * just printed.
     */
    public void testreg() throws IOException {
        ICallBack callback = new ICallBack() {

            @Override
            public void onSuccess(IHttpResponse t) {
                System.out.print(t.getStatus());
            }

            @Override
            public void onFailed(IHttpResponse t) {
                System.out.print(t.getStatus());
                System.out.print(t.getBody());
            }

        };
        String data = "{\"RegistVO\":{\"userName\":\"testuser\",\"password\":\"<password>\"}}";
        Connector.getInstance().service(new HttpPostRequest("/rest/user/regist", data, "2"), callback);
        System.out.println("xx");
    }

    public void test2() throws IOException {
	IHttpResponse t = Connector.getInstance().service(new HttpGetRequest("/rest/stock/all"));
	// Any status other than 200 fails the test, including other 2xx codes.
	if (t.getStatus() != 200) {
	    Assert.fail("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
	}
	System.out.println(t.toString());
    }

}
