(function () {
  if (window.tronBridge) return;
  var n = 0;
  function call(send) {
    return new Promise(function (resolve) {
      var name = '__tronCallback' + n++;
      window[name] = function (result) { delete window[name]; resolve(result); };
      send(name);
    });
  }
  window.tronBridge = {
    showHeader: function () { iTron.header('1'); },
    hideHeader: function () { iTron.header('2'); },
    scan: function () { return call(function (cb) { iTron.scan(cb); }).then(JSON.parse); },
    sign: function (hex) { return call(function (cb) { iTron.sign(hex, cb); }); },
    signMessage: function (msg) { return call(function (cb) { iTron.signMessage(msg, cb); }); },
    zSignTransaction: function (hex) { return call(function (cb) { zTron.signTransaction(hex, cb); }).then(JSON.parse); },
    zSignMessage: function (msg) { return call(function (cb) { zTron.signMessage(msg, cb); }).then(JSON.parse); }
  };
})();
