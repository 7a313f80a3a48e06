/*
 * Holds the server host, port and TLS flag, defaulting to TLS on port 443.
 */
package com.huawei.http;

final class ServerConfig  { 
 
  int    port;     // server port 
  String host;     // server address 
  boolean useSsl; 

  ServerConfig() { 
    useSsl = true; 
    port   = 443;
    host   = "api.vmall.com";
  }     
}
